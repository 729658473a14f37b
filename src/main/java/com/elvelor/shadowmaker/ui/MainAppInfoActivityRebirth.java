/*
 * Runs the same app-info screen flow, but the order-list and discount rows open the Rebirth
 * screens, and the channel routing recognises more names. onCreate inflates the shared
 * activity_main_app_info layout, binds views, starts a MainAppInfoPresenterImpl for this view, and
 * sets the title and version text. doCheckVersion shows the progress bar and calls
 * presenter.checkVersion.
 * checkVersionComplete later hides the bar and then opens the download link or shows a toast.
 * presenter is assigned only through setPresenter in this class.
 */
package com.elvelor.shadowmaker.ui;

import android.content.ComponentName;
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

public class MainAppInfoActivityRebirth extends BaseActivity<MainAppInfoContract.MainAppInfoPresenter> implements MainAppInfoContract.MainAppInfoView {

    @BindView(R.id.activity_main_app_info_cb)
    CommonActionbar commonActionbar;

    @BindView(R.id.activity_main_app_info_pb)
    ProgressBar mPB_progress;

    @BindView(R.id.main_app_info_version_info_tv)
    TextView mTV_version_info;

    RestfulClient restfulClient;

    @OnClick(R.id.activity_main_app_info_tv0)
    void doOrderList() {
        startActivity(new Intent(this, OrderListActivityRebirth.class));
    }

    @OnClick(R.id.activity_main_app_info_tv1)
    void doWhiteList() {
        startActivity(new Intent(this, WhiteListActivity.class));
    }

    @OnClick(R.id.activity_main_app_info_tv2)
    void doFaq() {
        startActivity(new Intent(this, AppInfoFAQActivity.class));
    }

    @OnClick(R.id.activity_main_app_info_tv3)
    void doCheckVersion() {
        // startLoad also shows this bar, and only checkVersionComplete hides it again.
        mPB_progress.setVisibility(View.VISIBLE);
        presenter.checkVersion();
    }

    @OnClick(R.id.activity_main_app_info_tv4)
    void doAboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @OnClick(R.id.activity_main_app_info_tv5)
    void doDiscount() {//根据不同渠道来判断启动哪个折扣页面
        String currentChannel = SystemConfig.getInstance().getChannelName();
        // Substring matching makes order matter. vivo_wxxh contains xh and xiaomi_wxsk contains
        // sk, so both must be tested here before the next branch would claim them.
        if(currentChannel.contains("vivo_wxxh") || currentChannel.contains("xiaomi_wxsk")) {
            startActivity(new Intent(this, DiscountActivityRebirth.class));
        }
        else if(currentChannel.contains("fs") ||
                currentChannel.contains("sk") ||
                currentChannel.contains("xh") ||
                currentChannel.contains("yyb_2wx")) {
            // The activity is named by string under SystemConfig's package name and resolved only
            // at launch. If it is not declared there, startActivity throws
            // ActivityNotFoundException.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    SystemConfig.getInstance().getPackageName(),
                    new String("com.elvelor.shadowmaker.ui.DiscountForRebirth2Activity")));
            startActivity(intent);
        }
        else {
            // Channels matching no token, such as a channel string abc, open
            // DiscountActivityRebirth.
            startActivity(new Intent(this, DiscountActivityRebirth.class));
        }
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, because ButterKnife.bind finds views in this layout, and
        // the bound fields are used just below.
        setContentView(R.layout.activity_main_app_info);

        // bind ButterKnife
        ButterKnife.bind(this);
        // init presenter
        new MainAppInfoPresenterImpl(this).start();

        commonActionbar.initContent(getString(R.string.main_app_info_title), "", this);

        restfulClient = new RestfulClient();
        // The two strings are concatenated directly, so a name App with version 2.0 shows App2.0.
        mTV_version_info.setText(getString(R.string.app_name) + SystemConfig.getInstance().getCurrentVersionName());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void startLoad() {
        mPB_progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void checkVersionComplete(boolean isSuccess, CheckVersionResp resp) {
        // runOnUiThread makes the bar and the toast update on the main thread whichever thread
        // calls back.
        runOnUiThread(() -> {
            mPB_progress.setVisibility(View.GONE);
            // Because && short-circuits, resp is read only on success, and a failure gets a toast
            // of its own. A remote code of 5 against a local code of 4 opens downloadUrl; 4 against 4
            // toasts.
            if(isSuccess && resp.version.appVersionCode > SystemConfig.getInstance().getCurrentVersionCode()) {//跳转网页
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(resp.version.downloadUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
            else {
                Toast.makeText(MainAppInfoActivityRebirth.this, isSuccess ? "已经是最新版本" : "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void setPresenter(MainAppInfoContract.MainAppInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
