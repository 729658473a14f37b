package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.response.UnbindPhoneResponse;

import org.json.JSONObject;

final class UnbindPhoneCallback implements ResponseCallback {
    final RequestHelper outer;
    final Activity activity;
    final Handler handler;

    UnbindPhoneCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        this.outer = dialogHelper;
        this.activity = context;
        this.handler = handler;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        RequestHelper.dismissProgress();

        UnbindPhoneResponse unbindResponse = (UnbindPhoneResponse) UnbindPhoneResponse.parse(UnbindPhoneResponse.class, json);
        Message msg = Message.obtain();
        if (unbindResponse.getResult().retCode == 0) {
            msg.arg1 = 22;
        } else {
            msg.arg1 = 23;
            Toast.makeText(this.activity, unbindResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
        }
        msg.obj = unbindResponse;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject json) {
        RequestHelper.dismissProgress();

        UnbindPhoneResponse unbindResponse = (UnbindPhoneResponse) UnbindPhoneResponse.parse(UnbindPhoneResponse.class, json);
        Message msg = Message.obtain();

        msg.arg1 = 23;
        msg.obj = unbindResponse;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, unbindResponse.getResult().errMsg, Toast.LENGTH_SHORT).show();
    }
}
