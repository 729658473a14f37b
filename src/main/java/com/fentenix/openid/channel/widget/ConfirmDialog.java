package com.fentenix.openid.channel.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.openid.channel.util.ResourceUtil;

/**
 * 提示/确认对话框: 标题, 消息, 取消与确定按钮
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface UnbindListener {
        void onConfirm();
    }

    private final TextView messageView;
    private final Button negativeButton;
    private final Button positiveButton;
    private UnbindListener listener;

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "ipay_openid_common_dialog_layout"));
        TextView titleView = (TextView) findViewById(ResourceUtil.getId(context, "dialog_msg_title"));
        if (title == null) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(ResourceUtil.getId(context, "dialog_msg"));
        messageView.setText(message);
        negativeButton = (Button) findViewById(ResourceUtil.getId(context, "negative_btn"));
        negativeButton.setVisibility(View.GONE);
        negativeButton.setOnClickListener(this);
        positiveButton = (Button) findViewById(ResourceUtil.getId(context, "positive_btn"));
        positiveButton.setOnClickListener(this);
    }

    public ConfirmDialog(Context context, String title, String message, String negative, String positive,
                         UnbindListener listener) {
        this(context, title, message);
        this.listener = listener;
        negativeButton.setText(negative);
        negativeButton.setVisibility(View.VISIBLE);
        positiveButton.setText(positive);
    }

    public final TextView getMessageView() {
        return messageView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == positiveButton && listener != null) {
            listener.onConfirm();
        }
    }
}
