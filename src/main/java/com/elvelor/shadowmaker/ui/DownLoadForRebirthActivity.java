/*
 * Runs one download for a cloned app, shows whether it succeeded, and hands the result back to the
 * caller. On creation it starts three spinning gears and asks the presenter for either the trial
 * build or the plugin described by the intent extras. The presenter reports progress through
 * updateMakeSchedule and the end through makeAppFinish, and both switch to the UI thread. On
 * success the APK goes to the system installer, and the next onResume asks the presenter to delete
 * the file. Back navigation is refused while isDownLoading is true; after that it closes the
 * screen through doConfirm.
 */
package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

public class DownLoadForRebirthActivity extends BaseActivity<DownLoadContract.DownLoadPresenter> implements DownLoadContract.DownLoadView {

    /**
     * Built from intent extras only in the non-trial branch of initDatas, so in trial mode it
     * stays null; doRetry then calls downloadTryVersion and never reads it.
     */
    private AppInfoEntity appInfoEntity;

    @BindView(R.id.download_title) CommonActionbar mCA_title;
    @BindView(R.id.download_pb) ProgressBar mPB;
    @BindView(R.id.download_pb_tv) TextView mTV_pb;
    @BindView(R.id.download_dialog_icon) ImageView mIV_icon;
    @BindView(R.id.download_dialog_desc_tv) TextView mTV_desc;
    @BindView(R.id.download_dialog_cancle_tv) TextView mTV_cancle;
    @BindView(R.id.download_pb_rl) RelativeLayout mRL_pb;
    @BindView(R.id.download_banner_iv) ImageView mIV_banner;
    @BindView(R.id.download_gearwheel_1_iv) ImageView mIV_gearwhell_1;
    @BindView(R.id.download_gearwheel_2_iv) ImageView mIV_gearwhell_2;
    @BindView(R.id.download_gearwheel_3_iv) ImageView mIV_gearwhell_3;
    @BindView(R.id.download_status_info_tv) TextView mTV_status_info;
    @BindView(R.id.download_dialog_confirm) TextView mTV_confirm;

    /**
     * Starts true so back is refused from the first frame; makeAppFinish clears it and doRetry
     * sets it again.
     */
    boolean isDownLoading = true;
    /**
     * Set by makeAppFinish whether or not it succeeded, and consumed once by the next onResume.
     */
    boolean isDownLoad = false;
    boolean downLoadSuccess = false;
    String filePath = "";

    @OnClick(R.id.download_dialog_confirm)
    void doConfirm(){
        Intent intent = new Intent();
        intent.putExtra("isSuccess",downLoadSuccess);
        setResult(9527,intent);
        finish();
    }

    @OnClick(R.id.download_dialog_cancle_tv)
    void doRetry(){
        isDownLoading = true;
        findViewById(R.id.download_make_result_ll).setVisibility(View.GONE);
        mRL_pb.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("isTry",false)){
            presenter.downloadTryVersion();
        }else {
            presenter.downloadPlugin(appInfoEntity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_forrebirth);
        ButterKnife.bind(this);
        mCA_title.initContent("分身制作", "", this);
        mCA_title.setBackClickListener(v -> {
            if (isDownLoading){
                Toast.makeText(this,getString(R.string.setting_app_make_info), Toast.LENGTH_SHORT).show();
            }else {
                doConfirm();
            }
        });
        // The presenter must exist before initDatas runs, because initDatas calls it straight
        // away.
        new DownLoadPresenterImpl(this).start();
        initDatas();
    }

    private void initDatas() {
        startRoate();
        isDownLoading = true;
        if ( getIntent().getBooleanExtra("isTry",false)){
            presenter.downloadTryVersion();
        }else {
            appInfoEntity = new AppInfoEntity(getIntent().getStringExtra("extra_current_user_name"),getIntent().getStringExtra("extra_package_name"),
                    getIntent().getStringExtra("extra_name"),getIntent().getIntExtra("extra_icon_index",0),getIntent().getStringExtra("extra_create_time"));
            presenter.downloadPlugin(appInfoEntity);
        }

    }

    /**
     * Each gear gets its own Animation loaded from R.anim.rotate, and the linear interpolator
     * keeps the spin at a constant speed.
     */
    private void startRoate() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIV_gearwhell_1.startAnimation(operatingAnim);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIV_gearwhell_2.startAnimation(operatingAnim);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIV_gearwhell_3.startAnimation(operatingAnim);
    }

    @Override
    public void setPresenter(DownLoadContract.DownLoadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void makeAppFinish(boolean isSuccess, String result, String path) {
        // Written on the calling thread; all view work and the other flags wait for runOnUiThread.
        downLoadSuccess = isSuccess;

        runOnUiThread(()->{
            if (isSuccess){
                File apkFile = new File(path);
                //启动安装
                Intent intent = new Intent(Intent.ACTION_VIEW);

                Uri apkUri;
                //判断版本是否在7.0以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    apkUri = FileProvider.getUriForFile(this, "com.yizhi.ftd.fileProvider", apkFile);
                    //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    apkUri = Uri.fromFile(apkFile);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
            }
            mRL_pb.setVisibility(View.GONE);
            showMakeResult(isSuccess);
            isDownLoading = false;
            isDownLoad = true;
            // Kept so that onResume can delete the APK once the installer screen has returned.
            filePath = path;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDownLoad){
            presenter.deleteFile(filePath);
            // Clearing the flag limits the delete to the first resume after a finished download.
            isDownLoad = false;
        }
    }

    private void showMakeResult(boolean isSuccess) {
        //刷新界面状态显示
        mTV_status_info.setText(getString(R.string.download_status_info2));
        findViewById(R.id.download_make_result_ll).setVisibility(View.VISIBLE);
        mTV_confirm.setText(isSuccess ?"确定":"回到首页" );
        mTV_desc.setText(isSuccess ? getString(R.string.setting_app_dialog_success_tip) : getString(R.string.setting_app_dialog_fail_tip));
        mTV_desc.setTextColor(isSuccess ? getResources().getColor(R.color.text_color_2) : getResources().getColor(R.color.download_fail_info_color));
        mIV_icon.setImageResource(isSuccess ?  R.mipmap.download_making_banner2 : R.mipmap.download_making_banner3);
        // The retry button appears only on failure.
        mTV_cancle.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While downloading, the key is consumed by returning true and only a toast is shown.
            if (isDownLoading){
                Toast.makeText(this,getString(R.string.setting_app_make_info), Toast.LENGTH_SHORT).show();
                return true;
            }else {
                doConfirm();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void updateMakeSchedule(long currentSize, long totalSize) {
        runOnUiThread(()->{
            // The percentage is computed in long before the cast. For example, 512 of 2048 bytes
            // gives 51200 / 2048 = 25, which is shown as "25%".
            mTV_pb.setText((int)((currentSize * 100) / totalSize) + "%");
            mPB.setProgress((int)((currentSize * 100) / totalSize));
        });
    }
}
