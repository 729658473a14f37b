/*
 * Shows the app-info screen, whose rows open other screens, run a version check through the
 * presenter, or pick a discount page by distribution channel. onCreate inflates the layout, binds
 * the annotated views, starts a MainAppInfoPresenterImpl built on this view, and fills in the
 * title and version text. A version check runs from doCheckVersion to presenter.checkVersion and
 * then back through checkVersionComplete. That callback hides the progress bar and then opens
 * the download link or shows a toast. The presenter field is assigned only in setPresenter within
 * this class.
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

public class MainAppInfoActivity extends BaseActivity<MainAppInfoContract.MainAppInfoPresenter> implements MainAppInfoContract.MainAppInfoView {

    @BindView(R.id.activity_main_app_info_cb)
    CommonActionbar commonActionbar;

    @BindView(R.id.activity_main_app_info_pb)
    ProgressBar mPB_progress;

    @BindView(R.id.main_app_info_version_info_tv)
    TextView mTV_version_info;

    RestfulClient restfulClient;

    @OnClick(R.id.activity_main_app_info_tv0)
    void doOrderList() {
        startActivity(new Intent(this, OrderListActivity.class));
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
        // The bar stays visible until checkVersionComplete hides it.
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
        // contains is a substring test, so order matters here. vivo_wxxh also contains xh, so it
        // must be caught first, or it would fall into the explicit-component branch.
        if(currentChannel.contains("vivo_wxxh")) {
            startActivity(new Intent(this, DiscountActivity.class));
        }
        else if(currentChannel.contains("fs") ||
                currentChannel.contains("sk") ||
                currentChannel.contains("xh")) {
            // The target activity is named by a string under the package from SystemConfig, so it
            // is resolved only at launch. If no such activity is declared, startActivity throws
            // ActivityNotFoundException.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    SystemConfig.getInstance().getPackageName(),
                    new String("com.elvelor.shadowmaker.ui.DiscountForRebirth2Activity")));
            startActivity(intent);
        }
        else {
            // Any channel containing none of the tokens, such as a channel string abc, lands on
            // DiscountActivity.
            startActivity(new Intent(this, DiscountActivity.class));
        }
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks views up in it. Binding must
        // come before initContent and setText, which read the bound fields.
        setContentView(R.layout.activity_main_app_info);

        // bind ButterKnife
        ButterKnife.bind(this);
        // init presenter
        new MainAppInfoPresenterImpl(this).start();

        commonActionbar.initContent(getString(R.string.main_app_info_title), "", this);

        restfulClient = new RestfulClient();
        // The app name and version name are joined with no separator, so a name App with version
        // 1.2 reads App1.2.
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
        // Posting to the UI thread keeps these view updates on the main thread, whichever thread
        // delivers the result.
        runOnUiThread(() -> {
            mPB_progress.setVisibility(View.GONE);
            // && short-circuits, so resp is not read when isSuccess is false, and a failed check
            // ends in the toast branch, which then tells of the failure. With a remote code of 12
            // and a local code of 11 the link opens; with 11 and 11 the toast shows.
            if(isSuccess && resp.version.appVersionCode > SystemConfig.getInstance().getCurrentVersionCode()) {//跳转网页
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(resp.version.downloadUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
            else {
                Toast.makeText(MainAppInfoActivity.this, isSuccess ? "已经是最新版本" : "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void setPresenter(MainAppInfoContract.MainAppInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
