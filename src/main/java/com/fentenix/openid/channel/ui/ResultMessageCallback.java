package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentenix.openid.channel.network.ResponseCallback;
import com.fentenix.openid.channel.response.ResponseData;

import org.json.JSONObject;

/**
 * 修改用户名的回复: 成功40, 失败41. BindPhoneCallback, UnbindPhoneCallback, ModifyPasswordCallback, ResetPasswordCallback,
 * VerifyCodeCallback and CheckVerifyCodeCallback answer the same way with codes (and a response type or arg2) of their own.
 */
class ResultMessageCallback implements ResponseCallback {
    final RequestHelper outer;
    final Activity activity;
    final Handler handler;
    private final int successCode;
    private final int failCode;
    private final Class<? extends ResponseData> responseType;

    ResultMessageCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        this(dialogHelper, context, handler, 40, 41, ResponseData.class);
    }

    ResultMessageCallback(RequestHelper dialogHelper, Activity context, Handler handler, int successCode, int failCode,
                  Class<? extends ResponseData> responseType) {
        this.outer = dialogHelper;
        this.activity = context;
        this.handler = handler;
        this.successCode = successCode;
        this.failCode = failCode;
        this.responseType = responseType;
    }

    /** The message's arg2: none, unless a reply carries one. */
    int arg2(boolean success, ResponseData response, JSONObject json) {
        return 0;
    }

    @Override
    public final void onSuccess(JSONObject json) {
        RequestHelper.dismissProgress();

        ResponseData response = ResponseData.parse(responseType, json);
        Message msg = Message.obtain();
        boolean success = response.getResult().retCode == 0;
        msg.arg2 = arg2(success, response, json);
        if (success) {
            msg.arg1 = successCode;
        } else {
            msg.arg1 = failCode;
            Toast.makeText(this.activity, response.getResult().errMsg, Toast.LENGTH_SHORT).show();
        }
        msg.obj = response;
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onFailure(JSONObject json) {
        RequestHelper.dismissProgress();

        ResponseData response = ResponseData.parse(responseType, json);
        Message msg = Message.obtain();

        msg.arg1 = failCode;
        msg.arg2 = arg2(false, response, json);
        msg.obj = response;
        this.handler.sendMessage(msg);

        Toast.makeText(this.activity, response.getResult().errMsg, Toast.LENGTH_SHORT).show();
    }
}
