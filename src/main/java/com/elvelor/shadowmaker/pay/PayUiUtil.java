package com.elvelor.shadowmaker.pay;

import android.app.Activity;
import android.app.Dialog;

import com.elvelor.shadow.service.model.Prompt;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.ui.SettingAppContract;
import com.elvelor.shadowmaker.widgets.ICustomPayDialog;

/**
 * 弹出支付框；选中一项后按该项配置的支付方式（Config里的payWay）发起支付
 */
public class PayUiUtil {
    private static final int PAY_ITEM_ALI = 1;
    private static final int PAY_ITEM_WX = 2;
    private static final int PAY_ITEM_QQ = 3;

    public <D extends Dialog & ICustomPayDialog> void launchPay(float price, Activity activity, D payDialog,
                                                                SettingAppContract.SettingAppPresenter presenter) {
        payDialog.initView((payItem, payPrice) -> {
            payDialog.dismiss();
            switch (payItem) {
                case PAY_ITEM_ALI:
                    pay(Config.getInstance().getCurrentPayWay(), payItem, payPrice, Config.getInstance().getAliPrompt(), activity, presenter);
                    break;
                case PAY_ITEM_WX:
                    pay(Config.getInstance().getCurrentPayWXWay(), payItem, payPrice, Config.getInstance().getWXPrompt(), activity, presenter);
                    break;
                case PAY_ITEM_QQ:
                    pay(Config.getInstance().getCurrentPayQQWay(), payItem, payPrice, Config.getInstance().getQQPrompt(), activity, presenter);
                    break;
            }
        });
        payDialog.handleSettingPrice(price);
        payDialog.show();
    }

    /**
     * 支付方式：0自有（网页）支付，1爱贝，5掌灵，7诚和，8和18零钱，24金慧
     */
    private void pay(int payWay, int payItem, float price, Prompt prompt, Activity activity,
                     SettingAppContract.SettingAppPresenter presenter) {
        boolean isWechat = payItem == PAY_ITEM_WX;
        switch (payWay) {
            case 0:
                if (payItem == PAY_ITEM_QQ) {
                    presenter.payByZiyouQQ(activity, price, prompt);
                } else {
                    presenter.payByZiyou(isWechat, activity, price, prompt);
                }
                break;
            case 1:
                presenter.payByAibei(activity, price, prompt);
                break;
            case 5:
                presenter.payByZhangling(isWechat, activity, price, prompt);
                break;
            case 7:
                presenter.payByChenghe(isWechat, activity, price, prompt);
                break;
            case 8:
            case 18:
                presenter.payByLingqian(payItem, activity, price, prompt);
                break;
            case 24:
                presenter.payByJinhui(payItem, activity, price, prompt);
                break;
        }
    }
}
