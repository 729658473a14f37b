package com.fentenix.openid.channel.ui2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.response.ResponseData;

import org.json.JSONObject;

/**
 * 修改用户名的回复: 成功40, 失败41
 */
final class QueryCallback implements ResponseCallback {
    final PayDialogHelper outer;
    final Activity activity;
    final Handler handler;

    QueryCallback(PayDialogHelper dialogHelper, Activity context, Handler paramHandler) {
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
            msg.arg1 = 40;
        } else {
            msg.arg1 = 41;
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

        msg.arg1 = 41;
        msg.obj = response;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, response.getResult().errMsg, 0).show();
    }
}
