/*
 * Builds a non-cancelable confirmation dialog with no title bar, whose title, optional description
 * and buttons are filled in by initView. Callers construct it, call initView, then show it.
 */
package com.elvelor.shadowmaker.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elvelor.shadowmaker.R;

public class CustomTipsDialog extends Dialog {

    public CustomTipsDialog(Context context) {
        super(context);
        // The no-title feature is requested in the constructor so it comes before initView's
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    public void initView(Activity con, String title, String descText, android.view.View.OnClickListener confirmClickListener, android.view.View.OnClickListener cancleClickListener){
        setContentView(R.layout.custom_tips_dialog);
        // Back and outside taps cannot close the dialog, so closing is left to the button
        // listeners.
        setCancelable(false);
        findViewById(R.id.custom_tips_dialog_confirm_tv).setOnClickListener(confirmClickListener);

        // Passing a null cancel listener hides the cancel button entirely.
        if (cancleClickListener != null){
            findViewById(R.id.custom_tips_dialog_cancle_tv).setOnClickListener(cancleClickListener);
        }else {
           findViewById(R.id.custom_tips_dialog_cancle_tv).setVisibility(View.GONE);
        }

        TextView mTV_title = findViewById(R.id.custom_tips_dialog_title);
        mTV_title.setText(title);

        // A null or empty description hides its view instead of showing blank text.
        if (!TextUtils.isEmpty(descText)){
            TextView mTV_desc = findViewById(R.id.custom_tips_dialog_desc_tv);
            mTV_desc.setText(descText);
        }else {
            findViewById(R.id.custom_tips_dialog_desc_tv).setVisibility(View.GONE);
        }

    }
}
