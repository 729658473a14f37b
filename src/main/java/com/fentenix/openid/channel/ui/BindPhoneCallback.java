/*
 * Hands the bind-phone reply to ResultMessageCallback with BindPhoneResponse as the reply type and
 * its own pair of message codes.
 */
package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.response.BindPhoneResponse;

/**
 * 绑定手机的回复: 成功20, 失败21
 */
final class BindPhoneCallback extends ResultMessageCallback {

    BindPhoneCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        super(dialogHelper, context, handler, 20, 21, BindPhoneResponse.class);
    }
}
