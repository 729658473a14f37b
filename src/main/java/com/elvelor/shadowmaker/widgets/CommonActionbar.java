/*
 * Reusable action bar that inflates the common_actionbar layout into itself in every constructor,
 * so its child views exist as soon as it is built. initContent then sets the activity's action bar
 * through Utility, applies the bar's background colour, fills the title, shows or hides the commit
 * text, and makes the back button finish the activity. The setters afterwards restyle the bar or
 * replace click handlers by finding the same child views by id.
 */
package com.elvelor.shadowmaker.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.util.Utility;

public class CommonActionbar extends LinearLayout {

    public CommonActionbar(Context context) {
        super(context);
        initView();
    }

    public CommonActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonActionbar(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }

    void initView(){
        // Inflating with a null parent means the root view's XML layout params are not applied.
        // addView then gives it LinearLayout's default params.
        addView(View.inflate(getContext(), R.layout.common_actionbar,null));
    }
    /**
     * Until this is called, the bar has no title, no background colour and no back action. A null
     * or empty commitDesc hides the commit view with GONE, so it takes no space.
     */
    public void initContent(String desc,String commitDesc, final Activity activity){
        Utility.setActionBar(activity);
        setBackgroundColor(getResources().getColor(R.color.common_actionbar_bg));
        ((TextView) findViewById(R.id.common_actionbar_desc_tv)).setText(desc);
        if(TextUtils.isEmpty(commitDesc)){
            findViewById(R.id.common_actionbar_commit_tv).setVisibility(GONE);
        }else{
            ((TextView)findViewById(R.id.common_actionbar_commit_tv)).setText(commitDesc);
        }
        // A view keeps one click listener, so a later setBackClickListener call replaces this
        // finish behaviour.
        findViewById(R.id.common_actionbar_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }


    /**
     * If initContent hid the commit view, nothing in this class shows it again, so the listener
     * gets no clicks.
     */
    public void setOnCommitClickListener(OnClickListener onCommmitClickListener){
        findViewById(R.id.common_actionbar_commit_tv).setOnClickListener(onCommmitClickListener);
    }

    public void setBackClickListener(OnClickListener onBackClickListener){
        findViewById(R.id.common_actionbar_back).setOnClickListener(onBackClickListener);
    }

    /**
     * Takes a colour value, while setBackIcon takes a drawable resource id.
     */
    public void setActionBarBackground(int color){
        setBackgroundColor(color);
    }

    public void setBackIcon(int res){
        ((ImageView)findViewById(R.id.common_actionbar_back)).setImageResource(res);

    }

    public void setDescColor(int descColor){
        ((TextView) findViewById(R.id.common_actionbar_desc_tv)).setTextColor(descColor);
    }

    public void setCommitColor(int commitColor){
        ((TextView) findViewById(R.id.common_actionbar_commit_tv)).setTextColor(commitColor);
    }
}
