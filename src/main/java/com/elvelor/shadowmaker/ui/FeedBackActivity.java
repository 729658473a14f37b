/*
 * Collects an opinion and optional contact details and sends them through the presenter, with a
 * progress bar shown until feedBackResult reports back. Success closes the screen; failure shows
 * the returned message and keeps the input for another try.
 */
package com.elvelor.shadowmaker.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.ui.presenter.FeedBackPresenterImpl;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class FeedBackActivity extends BaseActivity<FeedBackContract.FeedBackPresenter> implements FeedBackContract.FeedBackView{

    @BindView(R.id.activity_feed_back_cb) CommonActionbar activityFeedBackCb;
    @BindView(R.id.activity_feed_back_opinion_et) EditText activityFeedBackOpinionEt;
    @BindView(R.id.activity_feed_back_contact_info_et) EditText activityFeedBackContactInfoEt;
    @BindView(R.id.activity_feed_back_pb) ProgressBar activityFeedBackPb;

    @OnClick(R.id.activity_feed_back_bt)
    void doFeedBack(){
        if (TextUtils.isEmpty(activityFeedBackOpinionEt.getText())){
            Toast.makeText(this,R.string.feedback_null_tips,Toast.LENGTH_SHORT).show();
        }else {
            presenter.feedBackToServer(activityFeedBackOpinionEt.getText().toString(),activityFeedBackContactInfoEt.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        new FeedBackPresenterImpl(this).start();
        activityFeedBackCb.initContent(getString(R.string.feedback_title_info), "", this);
    }

    @Override
    public void startLoad() {
        activityFeedBackPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void feedBackResult(boolean isSuccess, String msg) {
        // May be called from a background thread, so the view updates are posted to the UI thread.
        runOnUiThread(()->{
        activityFeedBackPb.setVisibility(View.GONE);
        Toast.makeText(this,isSuccess ? getString(R.string.feedback_result_success_info) : msg,Toast.LENGTH_SHORT).show();
        // The screen closes only on success, so failed input stays editable.
        if (isSuccess)
            finish();
        });
    }

    @Override
    public void setPresenter(FeedBackContract.FeedBackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }
}
