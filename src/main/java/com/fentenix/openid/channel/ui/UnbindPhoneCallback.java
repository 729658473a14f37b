/*
 * Hands the unbind-phone reply to ResultMessageCallback with UnbindPhoneResponse as the reply type
 * and its own pair of message codes.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.response.UnbindPhoneResponse;

/**
 * 解绑手机的回复: 成功22, 失败23
 */
final class UnbindPhoneCallback extends ResultMessageCallback {

    UnbindPhoneCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        super(dialogHelper, context, handler, 22, 23, UnbindPhoneResponse.class);
    }
}
