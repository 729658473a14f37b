/*
 * Home screen that shows either a price or the order-management entry, an ad text, and links to
 * the other screens. On creation it binds the views, starts the presenter and fills in prices,
 * then asks the presenter to clear a cache and fetch the ad. Each resume asks for a data refresh,
 * and the answers come back through updatePrice, updateLayout and getAdFinish. doMake checks
 * device support in Config and, from Android M, storage permission before it opens
 * SettingAppActivity.
 */
package com.elvelor.shadowmaker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.ui.presenter.MainPresenterImpl;
import com.elvelor.shadowmaker.widgets.CustomTextView;

public class MainActivity extends BaseActivity<MainContract.MainPresenter> implements MainContract.MainView {

    @BindView(R.id.activity_main_app_manager_ll) LinearLayout mLL_app_manager;
    @BindView(R.id.activity_main_price_ll) LinearLayout mLL_price;
    @BindView(R.id.activity_main_ctv) CustomTextView mCTV_ad;
    @BindView(R.id.activity_main_kefu_tv) TextView mTV_kf;
    @BindView(R.id.activity_main_enter_round_iv) ImageView mIV_round;
    @BindView(R.id.activity_main_enter_original_price) TextView mTV_original;
    @BindView(R.id.activity_main_enter_price) TextView mTV_price;

    /**
     * Created with the activity on the main thread, so the runnables it posts also run there.
     */
    Handler handler = new Handler();

    @OnClick(R.id.activity_main_app_manager_ll)
    void doAppManager(){
        startActivity(new Intent(this,OrderListActivity.class));
    }

    @OnClick(R.id.activity_main_quan_dui_huan_tv)
    void doDuiHuan(){
        startActivity(new Intent(this,DiscountActivity.class));
    }

    @OnClick(R.id.activity_main_quan_set_whitelist_tv)
    void doWhiteList(){
        startActivity(new Intent(this,WhiteListActivity.class));
    }

    @OnClick(R.id.activity_main_quan_faq_tv)
    void doFaq(){
        startActivity(new Intent(this,AppInfoFAQActivity.class));
    }

    @OnClick(R.id.activity_main_quan_app_info_ll)
    void doJumpToAppInfo(){
        startActivity(new Intent(this,MainAppInfoActivity.class));
    }

    @OnClick(R.id.activity_main_feet_quan_ll)
    void doFeedBack(){
        startActivity(new Intent(this,FeedBackActivity.class));
    }

    @OnClick(R.id.activity_main_get_bottom_tv)
    void doAddQQFriendd(){
        // If no installed app handles the chat URI, startActivity throws and the catch shows a
        // toast instead.
        try{
            //"对qq号码无任何操作进入聊天界面"
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=1000000001";
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url) ) );
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "请检查是否安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    private String TAG = "ShadowMainActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i(TAG,"onCreate");
        ButterKnife.bind(this);
        // Views are bound before initParams uses them, and the presenter exists before deleteCach
        // and getAd.
        new MainPresenterImpl(this).start();
        initParams();
        presenter.deleteCach();
        presenter.getAd();
    }

    /**
     * Requested together under request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Remembers a grant for this activity instance only; it starts false, so the first doMake on
     * Android M or later asks the system.
     */
    private boolean isHasStoragePermission = false;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if(requestCode == 1) {
            // Only the first result is checked, and it belongs to READ_EXTERNAL_STORAGE, since
            // results follow the order of PERMISSIONS_STORAGE.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Config.getInstance().init(getApplicationContext());
                isHasStoragePermission = true;
                // With the flag now set, this second doMake call goes straight to
                // SettingAppActivity.
                doMake();
            } else {
                Toast.makeText(this, R.string.make_app_no_permission_info, Toast.LENGTH_SHORT).show();
                isHasStoragePermission = false;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @OnClick(R.id.activity_main_enter_button_ll)
    void doMake(){
        // Unsupported devices stop here with a toast, before any permission is requested.
        if (!Config.getInstance().isUsable()){
            Toast.makeText(this,"抱歉，您的机型我们还在努力适配中，暂不支持",Toast.LENGTH_SHORT).show();
            return;
        }

        // Below Android M storage permission is granted at install time, so no check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isHasStoragePermission){
                startActivity(new Intent(this,SettingAppActivity.class));
                return;
            }
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives later in onRequestPermissionsResult, so doMake returns
                // without navigating.
                requestPermissions(PERMISSIONS_STORAGE,1);
                Log.i(TAG,"请求权限");
                return;
            }else {
                startActivity(new Intent(this,SettingAppActivity.class));
            }
        }else {
            startActivity(new Intent(this,SettingAppActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.doUpdateDatas();
    }

    private void initParams() {
        //添加下划线以及抗锯齿
        mTV_kf.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTV_kf.getPaint().setAntiAlias(true);
        startRotate();

        //设置删除线
        mTV_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        // Shows the prices stored in Config right away, before the presenter reports anything.
        updatePrice(Config.getInstance().getCurrentSaleDesc(),Config.getInstance().getCurrentProductPrice(),Config.getInstance().getCurrentOriginalPrice());
    }

    private void startRotate() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIV_round.startAnimation(operatingAnim);
    }

    @Override
    public void setPresenter(MainContract.MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updatePrice(String saleDesc, double currentPrice, double originalPrice) {
        runOnUiThread(()->{
            // A price of 0 turns the label into a start prompt that also runs doMake on click, and
            // blanks the original price. Otherwise the label is saleDesc followed by Config's
            // current product price, and an originalPrice such as 19.9 is formatted into the
            // make_app_orginal_price string as "19.9".
            mTV_price.setText(currentPrice == 0 ? "立即制作" : saleDesc +Config.getInstance().getCurrentProductPrice());
            if (currentPrice == 0)
                mTV_price.setOnClickListener(v-> doMake());
            mTV_original.setText(currentPrice == 0 ? "" : String.format(getString(R.string.make_app_orginal_price),originalPrice + ""));
        });
    }

    @Override
    public void updateLayout(boolean isHasOrder) {
        // Exactly one panel is visible: the order manager when orders exist, otherwise the price
        // panel. Unlike the other callbacks this is not posted to the UI thread.
        mLL_price.setVisibility(isHasOrder ? View.GONE : View.VISIBLE);
        mLL_app_manager.setVisibility(isHasOrder ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getAdFinish(boolean result, String ad) {
        Log.i(TAG,"广告状态：" + result + "拿到的text:" + ad);
        runOnUiThread(()->{
            // On success the ad is set as HTML and the view requests focus one second later
            // through handler; otherwise the ad view is hidden.
            if (result){
                mCTV_ad.setVisibility(View.VISIBLE);
                mCTV_ad.setHtmlText(ad);
                handler.postDelayed(()->{
                    mCTV_ad.requestFocus();
                },1000);
            }else {
                mCTV_ad.setVisibility(View.GONE);
            }
        });
    }
}
