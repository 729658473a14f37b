/*
 * Rebirth variant of the order-list contract. The view declares no callbacks, so results reach the
 * activities through onActivityResult, while the presenter keeps reMakeApp and addCooking.
 */
package com.elvelor.shadowmaker.ui;

import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface OrderListContractRebirth {
    public interface OrdereListView extends BaseView<OrderListPresenter> {

    }

    public interface OrderListPresenter extends BasePresenter {
        void reMakeApp(AppInfoEntity entity);

        void addCooking(AppInfoEntity item, boolean isSuccess, String message);
    }
}
