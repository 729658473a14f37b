package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.response.BindPhoneResponse;

import org.json.JSONObject;

final class BindPhoneCallback implements ResponseCallback {
    final RequestHelper outer;
    final Activity activity;
    final Handler handler;

    BindPhoneCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        this.outer = dialogHelper;
        this.activity = context;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        RequestHelper.dismissProgress();

        BindPhoneResponse bindResponse = (BindPhoneResponse) BindPhoneResponse.parse(BindPhoneResponse.class, json);
        Message msg = Message.obtain();
        if (bindResponse.getResult().retCode == 0) {
            msg.arg1 = 20;
        } else {
            msg.arg1 = 21;
            Toast.makeText(this.activity, bindResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
        }
        msg.obj = bindResponse;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject json) {
        RequestHelper.dismissProgress();

        BindPhoneResponse bindResponse = (BindPhoneResponse) BindPhoneResponse.parse(BindPhoneResponse.class, json);
        Message msg = Message.obtain();

        msg.arg1 = 21;
        msg.obj = bindResponse;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, bindResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
    }
}
