package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.text.InputType;

import com.fentenix.openid.channel.util.InputWatcher;
import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * 密码输入项, 输入内容不显示明文
 */
public class PasswordInputView extends AccountInputView {

    public PasswordInputView(Context context, InputWatcher.OnInputChangeListener listener) {
        super(context, true, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, listener);
        getLabel().setText(ResourceUtil.getString(context, "ipay_openid_login_password"));
        getEditText().setHint(ResourceUtil.getString(context, "ipay_openid_password_input_hint"));
    }

    /** 只显示密码, 不监听输入 */
    public PasswordInputView(Context context, byte unused) {
        this(context, (InputWatcher.OnInputChangeListener) null);
    }
}
