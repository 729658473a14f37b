package com.elvelor.shadowmaker.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.DownLoadActivity;
import com.elvelor.shadowmaker.ui.OrderListContractRebirth;
import com.elvelor.shadowmaker.util.VUiKit;

/**
 * 订单列表的presenter：重新制作在下载界面中进行，结果由界面的onActivityResult(9527)取回
 */
public class OrderListPresenterImplRebirth implements OrderListContractRebirth.OrderListPresenter {
    private OrderListContractRebirth.OrdereListView mView;
    private RestfulClient restfulClient;

    public OrderListPresenterImplRebirth(OrderListContractRebirth.OrdereListView view) {
        this.mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        restfulClient = new RestfulClient();
    }

    @Override
    public void reMakeApp(AppInfoEntity entity) {
        reMakeAppForRebirth(entity, new Intent((Activity) mView, DownLoadActivity.class));
    }

    /**
     * @param intent 指向要进行制作的下载界面
     */
    public void reMakeAppForRebirth(AppInfoEntity entity, Intent intent) {
        MainPresenterRebirthImpl.putAppInfo2Intent(intent, entity);
        ((Activity) mView).startActivityForResult(intent, 9527);
    }

    @Override
    public void addCooking(AppInfoEntity item, boolean isSuccess, String message) {
        addReMakeCooking(restfulClient, item, isSuccess, message);
    }

    /**
     * 上报一次重新制作（type 3）的结果
     */
    static void addReMakeCooking(RestfulClient restfulClient, AppInfoEntity item, boolean isSuccess, String message) {
        VUiKit.defer().when(() -> {
            restfulClient.addCooking(SystemConfig.getInstance().getPackageName(),
                    SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(),
                    SystemConfig.getInstance().getMac(), item.name, item.name, item.packageName,
                    3, isSuccess, message, 0, "",
                    (code, msg, data) -> {
                    });
        });
    }
}
