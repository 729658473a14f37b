/*
 * Pairs the app-info view, which shows loading and receives the version-check result, with the
 * presenter that starts that check.
 */
package com.elvelor.shadowmaker.ui;

import com.elvelor.shadow.service.model.app.resp.CheckVersionResp;
import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface MainAppInfoContract {

    interface MainAppInfoView extends BaseView<MainAppInfoPresenter> {

        void startLoad();

        /**
         * resp is meaningful only when isSuccess is true.
         */
        void checkVersionComplete(boolean isSuccess, CheckVersionResp resp);

    }

    interface MainAppInfoPresenter extends BasePresenter {

        void checkVersion();

    }
}
