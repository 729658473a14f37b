package com.fentenix.openid.channel.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化时通知监听者
 */
public final class InputWatcher implements TextWatcher {

    public interface OnInputChangeListener {
        void onInputChanged();
    }

    private final OnInputChangeListener listener;

    public InputWatcher(OnInputChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onInputChanged();
    }
}
