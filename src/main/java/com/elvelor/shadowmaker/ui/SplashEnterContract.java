/*
 * Pairs the splash view with its presenter. The view asks the presenter to upload environment
 * data, and the presenter answers through loadFinish, saying whether the payment info loaded.
 */
package com.elvelor.shadowmaker.ui;

import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public class SplashEnterContract {
    public interface SplashEnterView extends BaseView<SplashEnterPresenter> {
        /**
         * 加载完成
         */
        void loadFinish(boolean isSysPayInfoSuccess);
    }

    public interface SplashEnterPresenter extends BasePresenter {
        /**
         * 上传信息
         */
        void uploadEnvironment();

        void doUpdatePaymentInfo();
    }
}
