/*
 * Builds a non-cancelable confirm/cancel dialog with no title bar and fixed layout text. initView
 * sets the layout and button handlers; passing null for the cancel listener hides that button.
 */
package com.elvelor.shadowmaker.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.elvelor.shadowmaker.R;

public class CustomTryDialog extends Dialog {

    public CustomTryDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    public void initView(android.view.View.OnClickListener confirmClickListener, android.view.View.OnClickListener cancleClickListener){
        setContentView(R.layout.custom_try_dialog);
        setCancelable(false);
        findViewById(R.id.custom_try_dialog_confirm_tv).setOnClickListener(confirmClickListener);

        if (cancleClickListener != null){
            findViewById(R.id.custom_try_dialog_cancle_tv).setOnClickListener(cancleClickListener);
        }else {
            findViewById(R.id.custom_try_dialog_cancle_tv).setVisibility(View.GONE);
        }

    }
}
