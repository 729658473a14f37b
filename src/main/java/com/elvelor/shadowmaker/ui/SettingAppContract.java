/*
 * Contract of the make screen's presenter: the pay channels, each started for one pay item. The
 * main screens' presenters hold the same calls, so the pay dialog (PayUiUtil) drives any of them.
 */
package com.elvelor.shadowmaker.ui;

import android.app.Activity;

import com.elvelor.shadow.service.model.Prompt;
import com.elvelor.shadowmaker.ui.presenter.BasePresenter;

public interface SettingAppContract {
    interface SettingAppPresenter extends BasePresenter {
        /**
         * 开始支付：prompt为空或未启用时直接支付，否则先弹出提示
         */
        void payByChenghe(boolean isWechat, Activity activity, float price, Prompt prompt);
        void payByAibei(Activity activity, float price, Prompt prompt);
        void payByZiyou(boolean isWechat, Activity activity, float price, Prompt prompt);
        void payByZiyouQQ(Activity activity, float price, Prompt prompt);
        void payByZiyouQQ(Activity activity, float price);
        void payByLingqian(int payType, Activity activity, float price, Prompt prompt);
        void payByZhangling(boolean isWechat, Activity activity, float price, Prompt prompt);
        void payByJinhui(int payType, Activity activity, float price, Prompt prompt);
        void payByJinhui(int payType, Activity activity, float price);
    }
}
