/*
 * Title-less prompt dialog that shows a caller-supplied message and HTML text taken from Config.
 * Its confirm button closes the dialog and then runs the caller's listener. Its back icon only
 * closes the dialog. initView sets the content, so it must be called before the dialog is shown.
 */
package com.elvelor.shadowmaker.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;

public class CustomPromptDialog extends Dialog {
    public CustomPromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * With a theme, the window fills the screen in both directions with zero decor padding. The
     * plain constructor keeps the default dialog size.
     */
    public CustomPromptDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public void initView(final Activity activity,final String promptInfo, final View.OnClickListener confirmClickListener){
        setContentView(R.layout.custom_prompt_dialog);
        // cancel runs before the caller's listener, so the dialog is already closing, and any
        // cancel listener has run, whatever the confirm listener does.
        findViewById(R.id.custom_prompt_dialog_button).setOnClickListener(v->{
            cancel();
            confirmClickListener.onClick(v);
        });
        findViewById(R.id.custom_prompt_dialog_back_iv).setOnClickListener(v->{
            cancel();
        });
        CustomTextView mTV_kf= findViewById(R.id.custom_prompt_dialog_kefu_tv);
        // The Config text is shown as HTML through CustomTextView.setHtmlText, not as plain text.
        mTV_kf.setHtmlText(Config.getInstance().getKefuDesc());
        TextView mTV_promptInfo= findViewById(R.id.custom_prompt_dialog_info);
        mTV_promptInfo.setText(promptInfo);

    }
}
