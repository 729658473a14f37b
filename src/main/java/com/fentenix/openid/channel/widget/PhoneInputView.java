package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentenix.openid.channel.model.InputFieldModel;
import com.fentenix.openid.channel.util.InputWatcher;

/**
 * 手机号/验证码输入项, 由InputFieldModel描述, 右边可带一个按钮(如"获取验证码")
 */
public class PhoneInputView extends AccountInputView {

    public PhoneInputView(Context context, InputFieldModel model, InputWatcher.OnInputChangeListener listener) {
        super(context, model.isEditable(), listener);
        getLabel().setText(model.getTitle());
        getEditText().setHint(model.getHint());
        if (model.isActionShown()) {
            getRightView().setVisibility(View.VISIBLE);
            getRightView().setText(model.getActionText());
        }
    }

    public final TextView getActionView() {
        return getRightView();
    }

    public final TextView getActionButton() {
        return getRightView();
    }

    /** 0: 未输入, 1: 已输入 */
    public final void setInputState(int state) {
        getEditText().setActivated(state == 1);
    }
}
