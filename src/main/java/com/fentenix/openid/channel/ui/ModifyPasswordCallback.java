package com.fentenix.openid.channel.ui;

import android.app.Activity;
import android.os.Handler;

import com.fentenix.openid.channel.response.ResponseData;

/**
 * 修改密码的回复: 成功24, 失败25
 */
final class ModifyPasswordCallback extends ResultMessageCallback {

    ModifyPasswordCallback(RequestHelper dialogHelper, Activity context, Handler handler) {
        super(dialogHelper, context, handler, 24, 25, ResponseData.class);
    }
}
