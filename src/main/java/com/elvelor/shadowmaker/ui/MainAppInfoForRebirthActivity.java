/*
 * Shows an app information screen whose rows open other screens and which checks for a newer build
 * on request. onCreate inflates the layout, binds the views, starts a MainAppInfoPresenterImpl
 * built on this activity and fills in the version label. Tapping the check row shows the spinner
 * and calls presenter.checkVersion(). The presenter's answer comes back through
 * checkVersionComplete, which hides the spinner and then either opens the download link or shows a
 * toast.
 */
package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.app.resp.CheckVersionResp;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.ui.presenter.MainAppInfoPresenterImpl;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class MainAppInfoForRebirthActivity extends BaseActivity<MainAppInfoContract.MainAppInfoPresenter> implements MainAppInfoContract.MainAppInfoView {

    @BindView(R.id.activity_main_app_info_cb)
    CommonActionbar commonActionbar;
    @BindView(R.id.activity_main_app_info_pb)
    ProgressBar mPB_progress;
    @BindView(R.id.main_app_info_version_info_tv)
    TextView mTV_version_info;
    RestfulClient restfulClient;
    @OnClick(R.id.activity_main_app_info_tv0)
    void doOrderList(){
        startActivity(new Intent(this,OrderListActivityForRebirth.class));
    }
    @OnClick(R.id.activity_main_app_info_tv1)
    void doWhiteList() {
        startActivity(new Intent(this,WhiteListActivity.class));
    }

    @OnClick(R.id.activity_main_app_info_tv2)
    void doFaq() {
        startActivity(new Intent(this,AppInfoFAQForRebirthActivity.class));
    }

    /**
     * Relies on presenter having been stored through setPresenter; the spinner stays visible until
     * checkVersionComplete hides it.
     */
    @OnClick(R.id.activity_main_app_info_tv3)
    void doCheckVersion() {
        mPB_progress.setVisibility(View.VISIBLE);
        presenter.checkVersion();
    }

    @OnClick(R.id.activity_main_app_info_tv4)
    void doAboutUs() {
        startActivity(new Intent(this,AboutUsActivity.class));
    }
    @OnClick(R.id.activity_main_app_info_tv5)
    void doDiscount(){
        startActivity(new Intent(this,DiscountForRebirth2Activity.class));
    }
    @Override
    public void destroy() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_app_info_forrebirth);
        // Must follow setContentView, because binding looks up the annotated views in the inflated
        // layout.
        ButterKnife.bind(this);
        new MainAppInfoPresenterImpl(MainAppInfoForRebirthActivity.this).start();
        commonActionbar.initContent(getString(R.string.main_app_info_title), "", this);
        restfulClient = new RestfulClient();
        // The label is the app name followed directly by the version name, with no separator
        // between them.
        mTV_version_info.setText(getString(R.string.app_name) + SystemConfig.getInstance().getCurrentVersionName());
    }

    @Override
    public void startLoad() {
        mPB_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkVersionComplete(boolean isSuccess, CheckVersionResp resp) {
        // Wrapped in runOnUiThread so the presenter may report from any thread, while the views
        // are still touched only on the UI thread.
        runOnUiThread(() -> {
            mPB_progress.setVisibility(View.GONE);
            // The && stops before resp is read when the check failed. For example, server code 12
            // against installed 11 opens the link, while 11 against 11, or any failure, falls
            // through to the toast, which tells the two apart.
            if (isSuccess && resp.version.appVersionCode > SystemConfig.getInstance().getCurrentVersionCode()) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(resp.version.downloadUrl);
                intent.setData(content_url);
                startActivity(intent);
            } else {
                Toast.makeText(MainAppInfoForRebirthActivity.this, isSuccess ? "已经是最新版本" : "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setPresenter(MainAppInfoContract.MainAppInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
