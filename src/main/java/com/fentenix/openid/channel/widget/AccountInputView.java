package com.fentenix.openid.channel.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.openid.channel.util.InputWatcher;
import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * 账号输入项: 左边标题, 中间输入框, 右边按钮(默认隐藏), 下面一行提示(默认隐藏)
 */
public class AccountInputView extends LinearLayout {
    private final TextView label;
    private final EditText editText;
    private final TextView rightView;
    private final TextView tipView;

    public AccountInputView(Context context, InputWatcher.OnInputChangeListener listener) {
        this(context, true, listener);
    }

    public AccountInputView(Context context, boolean editable, InputWatcher.OnInputChangeListener listener) {
        this(context, editable, InputType.TYPE_CLASS_TEXT, listener);
    }

    // the input type is set before the listener hears of changes
    AccountInputView(Context context, boolean editable, int inputType, InputWatcher.OnInputChangeListener listener) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        label = new TextView(context);
        label.setMinEms(4);
        label.setText(ResourceUtil.getString(context, "ipay_openid_login_username"));
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setHint(ResourceUtil.getString(context, "ipay_openid_username_input_hint"));
        editText.setEnabled(editable);
        editText.setInputType(inputType);
        rightView = new TextView(context);
        rightView.setVisibility(View.GONE);
        row.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setVisibility(View.GONE);
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (listener != null) {
            editText.addTextChangedListener(new InputWatcher(listener));
        }
    }

    public final TextView getLabel() {
        return label;
    }

    public final TextView getTitleView() {
        return label;
    }

    public final EditText getEditText() {
        return editText;
    }

    public final TextView getRightView() {
        return rightView;
    }

    /** 设置输入框下面一行的文字, 如账号改动后清掉旧账号的绑定手机提示; 输入框本身不动 */
    public final void setInputText(String text) {
        tipView.setText(text);
    }

    public final void showTip(String tip) {
        tipView.setText(tip);
        tipView.setVisibility(View.VISIBLE);
    }
}
