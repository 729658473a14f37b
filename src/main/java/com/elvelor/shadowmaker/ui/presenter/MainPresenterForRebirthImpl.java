package com.elvelor.shadowmaker.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.DownLoadForRebirthActivity;
import com.elvelor.shadowmaker.ui.MainContractForRebirth;
import com.elvelor.shadowmaker.ui.MainContractRebirth;

/**
 * MainForRebirth2Activity的presenter：与MainPresenterRebirthImpl相同，只是制作在DownLoadForRebirthActivity中进行
 */
public class MainPresenterForRebirthImpl extends MainPresenterRebirthImpl implements MainContractForRebirth.MainPresenter {
    private MainContractForRebirth.MainView mView;

    public MainPresenterForRebirthImpl(MainContractForRebirth.MainView mainView) {
        super(new ForRebirthView(mainView));
        this.mView = mainView;
        mainView.setPresenter(this);
    }

    @Override
    public void downloadPlugin(AppInfoEntity appInfoEntity) {
        Intent intent = new Intent((Activity) mView, DownLoadForRebirthActivity.class);
        putAppInfo2Intent(intent, appInfoEntity);
        ((Activity) mView).startActivityForResult(intent, 9527);
    }

    @Override
    public void downloadTryVersion() {
        Intent intent = new Intent((Activity) mView, DownLoadForRebirthActivity.class);
        intent.putExtra("isTry", true);
        ((Activity) mView).startActivityForResult(intent, 9527);
    }

    /**
     * 把父类对界面的回调转给MainContractForRebirth的界面；presenter由构造方法交给界面
     */
    private static class ForRebirthView implements MainContractRebirth.MainView {
        private final MainContractForRebirth.MainView view;

        ForRebirthView(MainContractForRebirth.MainView view) {
            this.view = view;
        }

        @Override
        public void setPresenter(MainContractRebirth.MainPresenter presenter) {
        }

        @Override
        public void destroy() {
            view.destroy();
        }

        @Override
        public void updateLayout(boolean isHasOrder) {
            view.updateLayout(isHasOrder);
        }

        @Override
        public void updatePrice(String title, double amount, double originalAmount) {
            view.updatePrice(title, amount, originalAmount);
        }

        @Override
        public void getAdFinish(boolean isExist, String adText) {
            view.getAdFinish(isExist, adText);
        }

        @Override
        public void payStatus(boolean payStatus, int payType, float price, String appName, String appId) {
            view.payStatus(payStatus, payType, price, appName, appId);
        }

        @Override
        public void showPayDialog(float currentPrice) {
            view.showPayDialog(currentPrice);
        }

        @Override
        public void showPromptDialog(String title, View.OnClickListener onClickListener) {
            view.showPromptDialog(title, onClickListener);
        }

        @Override
        public void startPayLoad(String message) {
            view.startPayLoad(message);
        }

        @Override
        public AppInfoEntity getCurrentAppInfoEntity() {
            return view.getCurrentAppInfoEntity();
        }
    }
}
