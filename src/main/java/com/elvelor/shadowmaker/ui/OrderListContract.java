/*
 * Pairs the order-list view with its presenter. The presenter rebuilds an entry and records
 * outcomes through addCooking, and the view receives load start, progress and completion
 * callbacks.
 */
package com.elvelor.shadowmaker.ui;

import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface OrderListContract {
    /**
     * OrderListActivity expects startLoad first, then any number of updateMakeSchedule calls, then
     * makeAppFinish last, because only makeAppFinish hides the progress panel.
     */
    public interface OrdereListView extends BaseView<OrderListPresenter> {
        void startLoad();

        void updateMakeSchedule(long current, long total);

        void makeAppFinish(boolean isSuccess, String message,String path);
    }

    public interface OrderListPresenter extends BasePresenter {
        void reMakeApp(AppInfoEntity entity);

        void addCooking(AppInfoEntity item, boolean isSuccess, String message);
    }
}
