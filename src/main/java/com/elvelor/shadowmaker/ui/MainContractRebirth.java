/*
 * Declares a second main screen contract with the same shape as MainContractForRebirth. The
 * presenter handles data loading, ads, cache, version download, payment channels, app building,
 * plugin download and file deletion. The view reports pay results, shows dialogs and loading
 * messages, and supplies the current AppInfoEntity. It differs only in one extra addCooking
 * overload.
 */
package com.elvelor.shadowmaker.ui;

import android.app.Activity;
import android.view.View;

import com.elvelor.shadow.service.model.Prompt;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface MainContractRebirth {
    interface MainPresenter extends BasePresenter, SettingAppContract.SettingAppPresenter {
        /**
         * 加载完成后需要加载的资源
         */
        void doUpdateDatas();

        /**
         * 获得广告并展示广告图片或弹出广告框
         */
        void getAd();

        /**
         * 删除缓存
         */
        void deleteCach();
        /**
         * 下载最新版本
         */
        void downloadTryVersion();

        /**
         * 开始支付
         */
        void payByChenghe(boolean isWechat, Activity activity, float price, Prompt prompt);
        /**
         * Each pay channel's shorter overload leaves out the Prompt argument; payByZiyouQQ and
         * payByJinhui have only the Prompt form.
         */
        void payByChenghe(boolean isWechat,Activity activity,float price);
        void payByAibei(Activity activity, float price, Prompt prompt);
        void payByAibei(Activity activity,float price);
        void payByZiyouQQ(Activity activity, float price, Prompt prompt);
        void payByZiyou(boolean isWechat, Activity activity, float price, Prompt prompt);
        void payByZiyou(boolean isWechat,Activity activity,float price);
        /**
         * Selects the option with an int payType where the other channels use a boolean isWechat.
         */
        void payByLingqian(int payType, Activity activity, float price, Prompt prompt);
        void payByLingqian(int payType,Activity activity,float price);
        void payByZhangling(boolean isWechat, Activity activity, float price, Prompt prompt);
        void payByZhangling(boolean isWechat,Activity activity,float price);
        void payByJinhui(int payType, Activity activity, float price, Prompt prompt);
        void doMakeApp();
        void doMakeAppHidde(boolean isPay, Activity activity);
        void downloadPlugin(AppInfoEntity appInfoEntity);
        void addCooking(int type, boolean isCacheApp, String price_id, float paidPrice, String appName);
        /**
         * An alternative to the overload above that takes the whole AppInfoEntity plus an app id,
         * instead of a type, price id, paid price and name.
         */
        void addCooking(AppInfoEntity appInfoEntity, boolean isCacheApp, String appId);
        void deleteFile(String path);
    }
    interface MainView extends BaseView<MainPresenter>{
        /**
         * 更新界面信息
         * @param isHasOrder 是否已制作过分身
         */
        void updateLayout(boolean isHasOrder);

        /**
         * 更新默认商品的价格信息
         * @param title 商品标题
         * @param amount 现价
         * @param originalAmount 原价
         */
        void updatePrice(String title, double amount, double originalAmount);

        /**
         * 获取广告弹窗返回的信息
         * @param isExist 是否存在广告
         * @param adText 广告内容
         */
        void getAdFinish(boolean isExist, String adText);
        /**
         * Called with the outcome of a payment and the type, price, app name and app id it applied
         * to.
         */
        void payStatus(boolean payStatus,int payType, float price, String appName, String appId);
        void showPayDialog(float currentPrice);
        void showPromptDialog(String title, View.OnClickListener onClickListener);
        void startPayLoad(String message);
        /**
         * Gives the presenter the entity the view currently holds, which is the same type that
         * downloadPlugin and one addCooking overload accept.
         */
        AppInfoEntity getCurrentAppInfoEntity();
    }
}
