/*
 * Declares the contract between a main screen and its presenter, extending the plain main contract
 * with payment, app building, plugin download and file deletion on the presenter side. The view
 * receives pay results, shows pay and prompt dialogs, shows a loading message and hands the
 * presenter the AppInfoEntity currently in use.
 */
package com.elvelor.shadowmaker.ui;

import android.app.Activity;
import android.view.View;

import com.elvelor.shadow.service.model.Prompt;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface MainContractForRebirth {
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
         * Most pay channels come in pairs that differ only by a trailing Prompt; payByZiyouQQ and
         * payByJinhui exist only in the Prompt form.
         */
        void payByChenghe(boolean isWechat,Activity activity,float price);
        void payByAibei(Activity activity, float price, Prompt prompt);
        void payByAibei(Activity activity,float price);
        void payByZiyouQQ(Activity activity, float price, Prompt prompt);
        void payByZiyou(boolean isWechat, Activity activity, float price, Prompt prompt);
        void payByZiyou(boolean isWechat,Activity activity,float price);
        /**
         * Takes an int payType where the other channels take a boolean isWechat.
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
         * Reports the outcome of a payment along with the type, price, app name and app id it
         * concerned.
         */
        void payStatus(boolean payStatus,int payType, float price, String appName, String appId);
        void showPayDialog(float currentPrice);
        void showPromptDialog(String title, View.OnClickListener onClickListener);
        void startPayLoad(String message);
        /**
         * Lets the presenter pull the entity the view is working on, instead of having it passed
         * into each call.
         */
        AppInfoEntity getCurrentAppInfoEntity();
    }
}
