package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.response.ResponseData;

/**
 * 找回密码后设置新密码的回复: 成功36, 失败37
 */
final class ResetPasswordCallback extends ResultMessageCallback {

    ResetPasswordCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        super(dialogHelper, context, handler, 36, 37, ResponseData.class);
    }
}
