package com.fentenix.openid.channel.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 请求进行中显示的等待框
 */
public final class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
    }
}
