package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.response.FindPasswordResponse;

import org.json.JSONObject;

/**
 * 获取验证码的回复: 成功32, 失败33(arg2为错误码)
 */
final class VerifyCodeCallback implements ResponseCallback {
    final PayDialogHelper outer;
    final Activity activity;
    final Handler handler;

    VerifyCodeCallback(PayDialogHelper dialogHelper, Activity context, Handler paramHandler) {
        this.outer = dialogHelper;
        this.activity = context;
        this.handler = paramHandler;
    }

    @Override
    public final void onSuccess(JSONObject paramJSONObject) {
        PayDialogHelper.dismissProgress();

        FindPasswordResponse response = (FindPasswordResponse) FindPasswordResponse.parse(FindPasswordResponse.class, paramJSONObject);
        Message msg = Message.obtain();
        if (response.getResult().retCode == 0) {
            msg.arg1 = 32;
        } else {
            msg.arg1 = 33;
            msg.arg2 = response.getResult().code;
            Toast.makeText(this.activity, response.getResult().errMsg, 0).show();
        }
        msg.obj = response;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject paramJSONObject) {
        PayDialogHelper.dismissProgress();

        FindPasswordResponse response = (FindPasswordResponse) FindPasswordResponse.parse(FindPasswordResponse.class, paramJSONObject);
        Message msg = Message.obtain();

        msg.arg1 = 33;
        msg.arg2 = response.getResult().code;
        msg.obj = response;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, response.getResult().errMsg, 0).show();
    }
}
