package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.presenter.DownLoadPresenterImpl;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

import java.io.File;

public class DownLoadActivity extends BaseActivity<DownLoadContract.DownLoadPresenter> implements DownLoadContract.DownLoadView {

    @BindView(R.id.download_title)
    CommonActionbar mCA_title;
    @BindView(R.id.download_pb)
    ProgressBar mPB;
    @BindView(R.id.download_pb_tv)
    TextView mTV_pb;
    @BindView(R.id.download_dialog_icon)
    ImageView mIV_icon;
    @BindView(R.id.download_dialog_title)
    TextView mTV_title;
    @BindView(R.id.download_dialog_desc_tv)
    TextView mTV_desc;
    @BindView(R.id.download_dialog_cancle_tv)
    TextView mTV_cancle;
    @BindView(R.id.download_pb_ll)
    LinearLayout mLL_pb;
    @BindView(R.id.download_dialog_kefu_tv)
    TextView mTV_kefu;

    private AppInfoEntity appInfoEntity;
    boolean isDownLoading = true;
    boolean isDownLoad = false;
    String filePath = "";

    @Override
    public void setPresenter(DownLoadContract.DownLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }

    @OnClick(R.id.download_dialog_confirm)
    void doConfirm() {
        Intent intent = new Intent();
        intent.putExtra("isSuccess", isDownLoadSuccess);
        setResult(9527, intent);
        finish();
    }

    @OnClick(R.id.download_dialog_cancle_tv)
    void doRetry() {
        isDownLoading = true;
        findViewById(R.id.download_make_result_rl).setVisibility(View.GONE);
        mLL_pb.setVisibility(View.VISIBLE);
        initDatas();
    }

    @OnClick(R.id.download_dialog_kefu_tv)
    void doAddQQFriendd() {
        try {
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";//uin是发送过去的qq号码
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load);
        ButterKnife.bind(this);
        mCA_title.initContent("分身制作", "", this);
        mCA_title.setBackClickListener((v) -> {
            if (isDownLoading) {
                Toast.makeText(this, getString(R.string.setting_app_make_info), Toast.LENGTH_SHORT).show();
            } else {
                doConfirm();
            }
        });
        new DownLoadPresenterImpl(this).start();
        initDatas();
    }

    private void initDatas() {
        isDownLoading = true;
        if (getIntent().getBooleanExtra("isTry", false)) {
            presenter.downloadTryVersion();
        } else {
            appInfoEntity =
                    new AppInfoEntity(
                            getIntent().getStringExtra("extra_current_user_name"),
                            getIntent().getStringExtra("extra_package_name"),
                            getIntent().getStringExtra("extra_name"),
                            getIntent().getIntExtra("extra_icon_index", 0),
                            getIntent().getStringExtra("extra_create_time"));
            presenter.downloadPlugin(appInfoEntity);
        }
    }

    boolean isDownLoadSuccess = false;

    @Override
    public void makeAppFinish(boolean isSuccess, String msg, String path) {
        isDownLoadSuccess = isSuccess;
        runOnUiThread(() -> {
            if (isSuccess) {
                File apkFile = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(this, "com.yizhi.ftd.fileProvider", apkFile);
                    //Granting Temporary Permissions to a URI
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
            }
            mLL_pb.setVisibility(View.GONE);
            showMakeResult(isSuccess);
            isDownLoading = false;
            isDownLoad = isSuccess;
            this.filePath = path;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDownLoad) {
            presenter.deleteFile(filePath);
            isDownLoad = false;
        }
    }

    private void showMakeResult(boolean isSuccess) {
        findViewById(R.id.download_make_result_rl).setVisibility(View.VISIBLE);
        mTV_title.setText(isSuccess ? getString(R.string.setting_app_dialog_success_info) : getString(R.string.setting_app_dialog_fail_info));
        mTV_desc.setText(isSuccess ? getString(R.string.setting_app_dialog_success_tip) : getString(R.string.setting_app_dialog_fail_tip));
        mIV_icon.setImageResource(isSuccess ? R.mipmap.make_result_dialog_success_icon : R.mipmap.make_result_dialog_fail_icon);
        mTV_cancle.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        mTV_kefu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTV_kefu.getPaint().setAntiAlias(true);
        mTV_kefu.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isDownLoading) {
                Toast.makeText(this, getString(R.string.setting_app_make_info), Toast.LENGTH_SHORT).show();
                return true;
            } else {
                doConfirm();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateMakeSchedule(long currentSize, long totalSize) {
        runOnUiThread(() -> {
            mTV_pb.setText((int) (currentSize * 100 / totalSize) + "%");
            mPB.setProgress((int) (currentSize * 100 / totalSize));
        });
    }

}
