package com.elvelor.shadowmaker.ui.presenter;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.DownLoadContract;
import com.elvelor.shadowmaker.ui.OrderListContract;

/**
 * 订单列表的presenter：在列表界面内重新制作，进度与结果经DownLoadPresenterImpl回到列表界面
 */
public class OrderListPresenterImpl implements OrderListContract.OrderListPresenter {
    private OrderListContract.OrdereListView mView;
    private RestfulClient restfulClient;
    private DownLoadPresenterImpl downLoadPresenter;

    public OrderListPresenterImpl(OrderListContract.OrdereListView view) {
        this.mView = view;
        downLoadPresenter = new DownLoadPresenterImpl(new DownLoadContract.DownLoadView() {
            @Override
            public void makeAppFinish(boolean isSuccess, String msg, String path) {
                mView.makeAppFinish(isSuccess, msg, path);
            }

            @Override
            public void updateMakeSchedule(long currentSize, long totalSize) {
                mView.updateMakeSchedule(currentSize, totalSize);
            }

            @Override
            public void setPresenter(DownLoadContract.DownLoadPresenter presenter) {
            }

            @Override
            public void destroy() {
            }
        });
        view.setPresenter(this);
    }

    @Override
    public void start() {
        restfulClient = new RestfulClient();
        downLoadPresenter.start();
    }

    @Override
    public void reMakeApp(AppInfoEntity entity) {
        mView.startLoad();
        downLoadPresenter.downloadPlugin(entity);
    }

    @Override
    public void addCooking(AppInfoEntity item, boolean isSuccess, String message) {
        OrderListPresenterImplRebirth.addReMakeCooking(restfulClient, item, isSuccess, message);
    }
}
