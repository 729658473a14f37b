/*
 * Redeems a discount code for the view. The constructor registers itself as the view's presenter
 * and start creates the network client. authDiscountCode shows loading, then sends the code with
 * device identifiers from SystemConfig through VUiKit.defer().when. It reports success only when
 * the server returns code 0.
 */
package com.elvelor.shadowmaker.ui.presenter;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.ui.DisCountContract;
import com.elvelor.shadowmaker.util.VUiKit;

public class DiscountPresenterImpl implements DisCountContract.DiscountPresenter {

    private DisCountContract.DiscountView mView;

    private RestfulClient restfulClient;

    public DiscountPresenterImpl(DisCountContract.DiscountView discountView) {
        mView = discountView;
        mView.setPresenter(this);
    }

    @Override
    public void authDiscountCode(String discountCode) {
        mView.startLoad();
        VUiKit.defer().when(() -> {
            restfulClient.useCoupon(SystemConfig.getInstance().getPackageName(),SystemConfig.getInstance().getChannelName(),
                    SystemConfig.getInstance().getImei(),SystemConfig.getInstance().getMac(),discountCode, (code, msg, resp)->{
                        mView.authResult(code == 0,msg);
                    });
        });
    }

    @Override
    public void start() {
        // Must run before authDiscountCode, because restfulClient stays null until this
        // assignment.
        restfulClient = new RestfulClient();
    }
}
