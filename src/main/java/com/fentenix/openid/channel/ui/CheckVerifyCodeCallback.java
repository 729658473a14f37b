package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.response.ResponseData;

import org.json.JSONObject;

/**
 * 提交验证码的回复: 成功34(arg2为账号的UserID), 失败35
 */
final class CheckVerifyCodeCallback extends ResultMessageCallback {

    CheckVerifyCodeCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        super(dialogHelper, context, handler, 34, 35, ResponseData.class);
    }

    @Override
    int arg2(boolean success, ResponseData response, JSONObject json) {
        JSONObject body = success ? json.optJSONObject("Body") : null;
        return body == null ? 0 : body.optInt("UserID");
    }
}
