/*
 * Pairs the main screen's presenter with its view. The presenter loads data, fetches ads and
 * clears the cache, and reports back through the view's layout, price and ad callbacks.
 */
package com.elvelor.shadowmaker.ui;

import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface MainContract {
    interface MainPresenter extends BasePresenter{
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
    }
    /**
     * The view is typed on MainPresenter through BaseView, so each side refers to the other's
     * contract.
     */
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

    }
}
