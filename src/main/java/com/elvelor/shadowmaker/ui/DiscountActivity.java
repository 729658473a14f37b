/*
 * Screen where a user enters a discount code. A code of valid length on a supported device goes to
 * the presenter, and the result either opens SettingAppActivity flagged as free or shows the
 * returned message. The presenter field is filled only through setPresenter.
 */
package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.ui.presenter.DiscountPresenterImpl;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class DiscountActivity extends BaseActivity<DisCountContract.DiscountPresenter> implements DisCountContract.DiscountView {

    @BindView(R.id.activity_discount_cb)
    CommonActionbar activityDiscountCb;
    @BindView(R.id.activity_discount_et)
    EditText activityDiscountEt;
    @BindView(R.id.activity_discount_pb)
    ProgressBar mPB;

    @OnClick(R.id.activity_discount_bt)
    void doMakeByDiscountCode() {
        // Checks run in a fixed order. First, a code that is empty or not exactly six characters
        // long gets the discount_null_toast message. Next comes device support from Config, and
        // only then the presenter call.
        if (TextUtils.isEmpty(activityDiscountEt.getText()) || activityDiscountEt.getText().length() != 6) {
            Toast.makeText(this, R.string.discount_null_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (!Config.getInstance().isUsable()) {
                Toast.makeText(this, "抱歉，您的机型我们还在努力适配中，暂不支持", Toast.LENGTH_SHORT).show();
            } else {
                presenter.authDiscountCode(activityDiscountEt.getText().toString());
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        // Binding must follow setContentView so that the annotated views exist, and the action bar
        // is used right after.
        ButterKnife.bind(this);
        activityDiscountCb.initContent(getString(R.string.discount_title_info), "", this);
        new DiscountPresenterImpl(this).start();
    }


    @Override
    public void startLoad() {
        mPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void authResult(boolean isSuccess, String msg) {
        // Wrapped in runOnUiThread so the result may arrive from any thread. On success this
        // screen finishes, so going back does not return to it.
        runOnUiThread(() -> {
            mPB.setVisibility(View.GONE);
            if (isSuccess) {
                Intent intent = new Intent(DiscountActivity.this, SettingAppActivity.class);
                intent.putExtra("extra_isfree", true);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(DiscountActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setPresenter(DisCountContract.DiscountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }
}
