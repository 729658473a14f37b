package com.fentenix.openid.channel.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 登录界面打开期间监听收到的短信, 收到时通知回调
 */
public final class SmsListener extends BroadcastReceiver {

    public interface LoginListener {
        void onLogin();
    }

    private final Activity activity;
    private LoginListener callback;
    private boolean started;

    public SmsListener(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    public void start() {
        activity.registerReceiver(this, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        started = true;
    }

    public void stop() {
        if (started) {
            activity.unregisterReceiver(this);
            started = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onLogin();
        }
    }
}
