/*
 * Checks the server for a newer app version. After start creates the network client, checkVersion
 * shows loading. It then sends the package name, channel and current version code from
 * SystemConfig in a deferred task. The view receives a success flag for code 0 and the response
 * cast to CheckVersionResp.
 */
package com.elvelor.shadowmaker.ui.presenter;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.app.resp.CheckVersionResp;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.ui.MainAppInfoContract;
import com.elvelor.shadowmaker.util.VUiKit;

public class MainAppInfoPresenterImpl implements MainAppInfoContract.MainAppInfoPresenter {

    private MainAppInfoContract.MainAppInfoView mView;

    private RestfulClient restfulClient;

    public MainAppInfoPresenterImpl(MainAppInfoContract.MainAppInfoView mainAppInfoView) {
        mView = mainAppInfoView;
        mView.setPresenter(this);
    }

    @Override
    public void checkVersion(){
        mView.startLoad();
        VUiKit.defer().when(() -> {
            restfulClient.checkVersion(SystemConfig.getInstance().getPackageName(),SystemConfig.getInstance().getChannelName(),
                    SystemConfig.getInstance().getCurrentVersionCode(), (code, msg, resp)->{
                        // The cast runs for every result, not just code 0, so the view should
                        // check the flag before reading the response.
                        mView.checkVersionComplete(code == 0,(CheckVersionResp) resp);
                    });
        });
    }

    @Override
    public void start() {
        restfulClient = new RestfulClient();
    }
}
