package com.elvelor.shadowmaker.pay.zhangling;

import android.app.Activity;

import com.aldalin.dlpaysdk.activity.DLPayManager;
import com.aldalin.dlpaysdk.callback.DLCallBack;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;

import java.math.BigDecimal;

/**
 * 掌灵支付：经云支付 SDK（DLPayManager）以微信或支付宝直连支付
 */
public class PayUtil {
    private static final String APP_ID = "YOUR_ZHANGLING_APP_ID";
    private static final String APP_KEY = "YOUR_ZHANGLING_APP_KEY";
    private Activity activity;

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    public void pay(boolean isPayByWeiXin, float price, String orderNo, String subject, String body, DLCallBack callBack) {
        int amount = new BigDecimal(Float.toString(price)).multiply(new BigDecimal(100)).intValue();
        String notifyUrl = isPayByWeiXin ? Config.getInstance().getCurrentWXNotifyUrl() : Config.getInstance().getCurrentNotifyUrl();
        DLPayManager.getInstance(activity, APP_ID).startDLPaysdk(APP_KEY, subject, amount, body, orderNo, notifyUrl,
                SystemConfig.getInstance().getChannelName(), body, Config.getInstance().getCurrentUserId(),
                isPayByWeiXin ? "wechat" : "alipay", callBack);
    }
}
