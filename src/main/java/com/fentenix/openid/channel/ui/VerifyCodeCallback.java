package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.response.VerifyCodeResponse;
import com.fentenix.openid.channel.response.ResponseData;

import org.json.JSONObject;

/**
 * 获取验证码的回复: 成功32, 失败33(arg2为错误码)
 */
final class VerifyCodeCallback extends ResultMessageCallback {

    VerifyCodeCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        super(dialogHelper, context, handler, 32, 33, VerifyCodeResponse.class);
    }

    @Override
    int arg2(boolean success, ResponseData response, JSONObject json) {
        return success ? 0 : response.getResult().code;
    }
}
