package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.response.ResponseData;

import org.json.JSONObject;

/**
 * 找回密码后设置新密码的回复: 成功36, 失败37
 */
final class AbsRegisterCallback implements ResponseCallback {
    final PayDialogHelper outer;
    final Activity activity;
    final Handler handler;

    AbsRegisterCallback(PayDialogHelper dialogHelper, Activity context, Handler paramHandler) {
        this.outer = dialogHelper;
        this.activity = context;
        this.handler = paramHandler;
    }

    @Override
    public final void onSuccess(JSONObject paramJSONObject) {
        PayDialogHelper.dismissProgress();

        ResponseData response = (ResponseData) ResponseData.parse(ResponseData.class, paramJSONObject);
        Message msg = Message.obtain();
        if (response.getResult().retCode == 0) {
            msg.arg1 = 36;
        } else {
            msg.arg1 = 37;
            Toast.makeText(this.activity, response.getResult().errMsg, 0).show();
        }
        msg.obj = response;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject paramJSONObject) {
        PayDialogHelper.dismissProgress();

        ResponseData response = (ResponseData) ResponseData.parse(ResponseData.class, paramJSONObject);
        Message msg = Message.obtain();

        msg.arg1 = 37;
        msg.obj = response;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, response.getResult().errMsg, 0).show();
    }
}
