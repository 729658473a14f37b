package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.response.ChangePasswordResponse;

import org.json.JSONObject;

final class ChangePasswordCallback implements ResponseCallback {
    final PayDialogHelper outer;
    final Activity activity;
    final Handler handler;

    ChangePasswordCallback(PayDialogHelper dialogHelper, Activity context, Handler handler) {
        this.outer = dialogHelper;
        this.activity = context;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        PayDialogHelper.dismissProgress();

        ChangePasswordResponse changeResponse = (ChangePasswordResponse) ChangePasswordResponse.parse(ChangePasswordResponse.class, json);
        Message msg = Message.obtain();
        if (changeResponse.getResult().retCode == 0) {
            msg.arg1 = 20;
        } else {
            msg.arg1 = 21;
            Toast.makeText(this.activity, changeResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
        }
        msg.obj = changeResponse;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject json) {
        PayDialogHelper.dismissProgress();

        ChangePasswordResponse changeResponse = (ChangePasswordResponse) ChangePasswordResponse.parse(ChangePasswordResponse.class, json);
        Message msg = Message.obtain();

        msg.arg1 = 21;
        msg.obj = changeResponse;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, changeResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
    }
}
