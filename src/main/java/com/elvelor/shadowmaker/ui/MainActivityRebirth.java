/*
 * Runs the main screen from which the user starts making a clone app, and handles the storage
 * permission, the price display, payment results and the back key. Clicking the make button or the
 * price area calls doMake, which rejects unsupported devices and, on Android 6 and later, gets
 * storage permission first. It then calls doMakeByClick, which picks the first valid cached icon
 * and either opens the payment flow when the configured price is above zero or asks the presenter
 * to build at once. Payment outcomes reach payStatus from the presenter or from onActivityResult
 * and update currentPayStatus. onKeyDown later reads that status to decide whether to offer a
 * trial download before leaving. onResume restarts order polling through CheckPayThread while an
 * order is pending, and onPause stops it.
 */
package com.elvelor.shadowmaker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvelor.shadowmaker.Config.CacheData;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppIconEntity;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.pay.PayUiUtil;
import com.elvelor.shadowmaker.pay.lingqianpay.LingqianPayUtil;
import com.elvelor.shadowmaker.pay.webpay.WebpayPayStatus;
import com.elvelor.shadowmaker.ui.presenter.MainPresenterRebirthImpl;
import com.elvelor.shadowmaker.util.CheckPayThread;
import com.elvelor.shadowmaker.widgets.CustomPayDialog;
import com.elvelor.shadowmaker.widgets.CustomPromptDialog;
import com.elvelor.shadowmaker.widgets.CustomTextView;
import com.elvelor.shadowmaker.widgets.CustomTipsDialog;
import com.elvelor.shadowmaker.widgets.CustomTryDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivityRebirth extends BaseActivity<MainContractRebirth.MainPresenter> implements MainContractRebirth.MainView {
    @BindView(R.id.activity_main_enter_round_iv)
    ImageView mIV_round;
    @BindView(R.id.activity_main_enter_original_price)
    TextView mTV_original;
    @BindView(R.id.activity_main_enter_price)
    TextView mTV_price;
    @BindView(R.id.activity_main_app_manager_ll)
    LinearLayout mLL_app_manager;
    @BindView(R.id.activity_main_price_ll)
    LinearLayout mLL_price;
    @BindView(R.id.activity_main_kefu_tv)
    CustomTextView mTV_kf;
    @BindView(R.id.activity_main_ctv)
    CustomTextView mCTV_ad;
    @BindView(R.id.setting_app_load_rl)
    RelativeLayout mRL_loading;
    @BindView(R.id.setting_app_load_info_tv)
    TextView mTV_load_info;
    @BindView(R.id.activity_main_app_saleDesc_tv)
    TextView mTV_saledesc;

    /**
     * Created with the activity on the main thread; used only to delay focusing the ad text.
     */
    Handler handler = new Handler();

    private double price;
    //创建App所需的部分数据
    private List<AppIconEntity> listAppIconEntity = new ArrayList<>(); //所有图标
    /**
     * One-based position of the chosen icon in the cached list, set by initDatas and passed into
     * getCurrentAppInfoEntity; a first valid icon at list index 2 gives 3.
     */
    private int currentIconIndex; //所选图标的原始位置
    /**
     * Set by initDatas; it stays true when every cached icon is invalid or the list is empty, and
     * checkisAble then refuses to make.
     */
    private boolean isAllInvalid = false;
    /**
     * Recomputed on every make click from whether SystemConfig returns a non-empty IMEI.
     */
    private boolean isHasPermission = true;

    private final int PAY_NO = 0;
    private final int PAY_SUCCESS = 1;
    private final int PAY_FAIL = 2;
    /**
     * PAY_FAIL is set as soon as a paid make starts, PAY_SUCCESS after a successful payStatus, and
     * PAY_NO again when result code 9527 arrives; onKeyDown treats PAY_FAIL as leaving without
     * paying.
     */
    private int currentPayStatus = PAY_NO;
    /**
     * Once true, onKeyDown always falls through to the default key handling.
     */
    private boolean isMakeAppComplete = false;

    /**
     * Polling thread for a pending order; created in onResume and stopped in onPause or from the
     * tips dialog.
     */
    private CheckPayThread checkPayThread;
    /**
     * Clone name used until initDatas selects a valid icon and replaces it with that icon's name.
     */
    private String currentPluginName = "分身1";

    @OnClick(R.id.activity_main_manager_tv1)
    void doAppManager() {
        startActivity(new Intent(this, OrderListActivityRebirth.class));
    }

    @OnClick(R.id.activity_main_manager_tv2)
    void doDuiHuan() {
        startActivity(new Intent(this, DiscountActivity.class));
    }

    @OnClick(R.id.activity_main_manager_tv3)
    void doWhiteList() {
        startActivity(new Intent(this, WhiteListActivity.class));
    }

    @OnClick(R.id.activity_main_manager_tv4)
    void doFaq() {
        startActivity(new Intent(this, AppInfoFAQActivity.class));
    }

    @OnClick(R.id.activity_main_enter_menu_iv)
    void doJumpToAppInfo() {
        startActivity(new Intent(this, MainAppInfoActivityRebirth.class));
    }

    @OnClick(R.id.activity_app_main_feedback)
    void doFeedBack() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @OnClick(R.id.activity_main_enter_make_tv)
    void doMake() {
        // Device support is checked before permissions, so an unsupported device never sees a
        // permission prompt.
        if (!Config.getInstance().isUsable()) {
            Toast.makeText(this, "抱歉，您的机型我们还在努力适配中，暂不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0以上的应用需要动态获取权限
            // The flag is set only in onRequestPermissionsResult, so a live check of the write
            // permission also covers a grant made in an earlier session.
            if (!isHasStoragePermission) {
                int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1 is the only code onRequestPermissionsResult handles itself;
                    // that handler calls doMake again once the permission is granted.
                    requestPermissions(PERMISSIONS_STORAGE, 1);
                    Log.i(TAG, "请求权限");
                } else {
                    doMakeByClick();
                }
            } else {
                doMakeByClick();
            }
        } else {
            doMakeByClick();
        }
    }

    @OnClick(R.id.activity_main_price_ll)
    void doMakePrice() {
        doMake();
    }

    /**
     * Read and write permissions are requested together, but only the write permission is checked
     * again afterwards.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_rebirth);
        Log.i(TAG, "onCreate");
        ButterKnife.bind(this);
        // The presenter field used by the calls below is assigned only through setPresenter.
        new MainPresenterRebirthImpl(this).start();
        initParams();
        presenter.deleteCach();
        presenter.getAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults[0] belongs to the read permission, so the write permission is checked on
        // its own before the make is retried.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        Log.i(TAG, "权限没有全部开通");
                        Toast.makeText(this, R.string.make_app_no_permission_info, Toast.LENGTH_SHORT).show();
                        isHasStoragePermission = false;
                    } else {
                        // Config is initialised again now that storage is available; doMake then
                        // runs once more and takes the granted path.
                        Config.getInstance().init(getApplicationContext());
                        isHasStoragePermission = true;
                        doMake();
                    }
                } else {
                    Config.getInstance().init(getApplicationContext());
                    isHasStoragePermission = true;
                    doMake();
                }
            } else { //没有开启显示未开启权限
                Toast.makeText(this, R.string.make_app_no_permission_info, Toast.LENGTH_SHORT).show();
                isHasStoragePermission = false;
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private String TAG = "ShadowMainActivity";

    @Override
    protected void onResume() {
        super.onResume();
        //如果当前在未取消支付的情况下仍在支付状态，尝试继续轮询订单
        presenter.doUpdateDatas();
        Log.i(TAG, "当前的订单号：" + Config.getInstance().getCurrentOrderId());
        // Polling needs both a non-empty order id and a live web-pay callback; the loading overlay
        // stays up until payStatus or the tips dialog hides it.
        if (!Config.getInstance().getCurrentOrderId().equals("") && WebpayPayStatus.webpayCallBack != null) {
            startPayLoad("查询支付状态...");
            checkPayThread = new CheckPayThread();
            checkPayThread.startCheck(Config.getInstance().getCurrentOrderId());
        }
    }

    private void initParams() {
        mTV_kf.setHtmlText(Config.getInstance().getKefuDesc());
        startRotate();
        // setFlags replaces the paint's existing flags with strike-through plus fake bold.
        mTV_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        updatePrice(Config.getInstance().getCurrentSaleDesc(),
                Config.getInstance().getCurrentProductPrice(),
                Config.getInstance().getCurrentOriginalPrice());
    }

    private void startRotate() {
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mIV_round.startAnimation(operatingAnim);
    }

    private boolean isHasStoragePermission = false;

    private void doMakeByClick() {
        // Permission and icon selection are worked out again on every click, so changes since the
        // last click are picked up.
        isHasPermission = !TextUtils.isEmpty(SystemConfig.getInstance().getImei());
        initDatas();
        if (checkisAble()) {
            // Marked as failed before paying, so backing out of the payment flow counts as unpaid.
            currentPayStatus = PAY_FAIL;
            //初始化是否需要支付的提示语
            price = Config.getInstance().getCurrentProductPrice();
            if (price > 0) {
                // The double is converted through its decimal text, so 9.9 becomes 9.9f.
                showPayDialog(Float.valueOf(price + ""));
            } else {
                // Inside this branch the price is never above zero, so the type is always 4; a
                // price of 0.0 records addCooking(4, true, "", 0f, "") and then builds straight
                // away.
                presenter.addCooking(price > 0 ? 2 : 4, true, "", 0.00f, "");
                presenter.doMakeApp();
            }
        }
    }

    private boolean checkisAble() {
        // The permission check runs before the limit check, so a device with no IMEI gets the
        // permission message even when every icon is used up.
        if (!isHasPermission) {
            Toast.makeText(this, "您未开通应用的读取手机信息权限，请开通权限后重试", Toast.LENGTH_SHORT).show();
            return false;
        } else if (isAllInvalid) {
            Toast.makeText(this, "您已达到制作上限", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setPresenter(MainContractRebirth.MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updatePrice(String saleDesc, double currentPrice, double originalPrice) {
        // Runs on the UI thread because callers may be on other threads. With a price of zero the
        // button reads make-now, is shown and gets a click listener; otherwise its text is built
        // from saleDesc and Config's price rather than the currentPrice argument, and it is
        // hidden. The original-price line is always hidden.
        runOnUiThread(() -> {
            // Falls back to the default sale text whenever Config's hint is an empty string.
            mTV_saledesc.setText(Config.getInstance().getSaleHint().equals("") ? getString(R.string.make_app_sale_desc_default) : Config.getInstance().getSaleHint());
            mTV_saledesc.setVisibility(View.VISIBLE);
            mTV_price.setText(currentPrice == 0 ? "立即制作" : saleDesc + Config.getInstance().getCurrentProductPrice());
            if (currentPrice == 0) mTV_price.setOnClickListener((view) -> doMake());
            mTV_price.setVisibility(currentPrice == 0 ? View.VISIBLE : View.GONE);
            mTV_original.setVisibility(View.GONE);
            mTV_original.setText(currentPrice == 0 ? "" : String.format(getString(R.string.make_app_orginal_price), originalPrice + ""));
        });
    }

    @Override
    public void updateLayout(boolean isHasOrder) {
        mLL_price.setVisibility(isHasOrder ? View.GONE : View.VISIBLE);
        mLL_app_manager.setVisibility(isHasOrder ? View.VISIBLE : View.GONE);
        if (isHasOrder) mTV_saledesc.setVisibility(View.GONE);
    }

    @Override
    public void getAdFinish(boolean isSuccess, String adText) {
        Log.i(TAG, "广告状态：" + isSuccess + "拿到的text:" + adText);
        runOnUiThread(() -> {
            if (isSuccess) {
                mCTV_ad.setVisibility(View.VISIBLE);
                mCTV_ad.setHtmlText(adText);
                // Focus is requested 1000 ms after the HTML ad text is set.
                handler.postDelayed(() -> mCTV_ad.requestFocus(), 1000);
            } else {
                mCTV_ad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 方法说明：初始化制作所需的部分数据
     */
    private void initDatas() {
        listAppIconEntity = CacheData.getInstance().getAppIconInfo();
        isAllInvalid = true;
        // Selects only the first entry that is not invalid, and earlier isSelected marks are never
        // cleared; for [invalid, valid, valid], index 1 is chosen and currentIconIndex becomes 2.
        for (int i = 0; i < listAppIconEntity.size(); i++) {
            AppIconEntity appIconEntity = listAppIconEntity.get(i);
            if (appIconEntity.invalid) {
                continue;
            }
            isAllInvalid = false; //只要有可用的，将全部已失效改为false
            appIconEntity.isSelected = true;
            currentIconIndex = i + 1; //索引从0开始，记录时加1
            currentPluginName = appIconEntity.name; //选中后，更新分身名
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9527 means the build finished; 95271 carries payment extras, and for it data must not be
        // null.
        if (resultCode == 9527) {
            //制作完成，将支付状态设置为未支付
            isMakeAppComplete = true;
            currentPayStatus = PAY_NO;
        } else if (resultCode == 95271) { //支付结果
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            String money = data.getStringExtra("price");
            String orderSerialNumber = data.getStringExtra("orderId");
            String errorMessage = data.getStringExtra("errorMessage");
            // A missing or non-numeric price extra makes Float.valueOf throw; the payment type
            // passed here is always 0.
            payStatus(isSuccess, 0, Float.valueOf(money), orderSerialNumber, errorMessage);
        }
    }

    @Override
    public void payStatus(boolean isSuccess, int type, float money, String orderSerialNumber, String errorMessage) {
        // The result is recorded on the caller's thread before the UI update is posted.
        presenter.addCooking(type, isSuccess, isSuccess ? "制作成功" : "制作失败",
                money, orderSerialNumber);
        runOnUiThread(() -> {
            hidePayLoad();
            if (isSuccess) {
                currentPayStatus = PAY_SUCCESS;
                // Payment succeeded, so the build starts at once; a failure only shows the error
                // text and leaves the status at PAY_FAIL.
                presenter.doMakeApp();
            } else {
                currentPayStatus = PAY_FAIL;
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showPayDialog(float price) {
        // Set before the payment UI opens, so leaving without a result counts as a failed payment.
        currentPayStatus = PAY_FAIL;
        CustomPayDialog customPayDialog = new CustomPayDialog(this);
        new PayUiUtil().launchPay(price, this, customPayDialog, presenter);
    }

    @Override
    public AppInfoEntity getCurrentAppInfoEntity() {
        // Combines the IMEI, a fixed target package name, the selected clone name, the one-based
        // icon index and the current time in the default locale's date pattern.
        return new AppInfoEntity(SystemConfig.getInstance().getImei(),
                "com.tencent.mm",
                currentPluginName, currentIconIndex, new SimpleDateFormat().format(new Date()));
    }

    @Override
    public void showPromptDialog(String info, View.OnClickListener onClickListener) {
        CustomPromptDialog customPromptDialog = new CustomPromptDialog(this, R.style.custom_dialog);
        customPromptDialog.initView(this, info, onClickListener);
        customPromptDialog.show();
    }

    /**
     * 重置数据以及状态
     */
    @Override
    protected void onPause() {
        super.onPause();
        hidePayLoad();
        if (checkPayThread != null) {
            checkPayThread.stopThread();
        }
    }

    @Override
    public void startPayLoad(String loadInfo) {
        mRL_loading.setVisibility(View.VISIBLE);
        mTV_load_info.setText(loadInfo);
    }

    private boolean isInstallTryVersion() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo pi = packageManager.getPackageInfo("com.elvelor.plugin.try", 0);
            // True only when the trial package is installed with a non-empty versionName; a
            // missing package logs the exception and returns false.
            return pi != null && !TextUtils.isEmpty(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 方法说明：显示试玩版Dialog
     */
    private void showTryDialog() {
        CustomTryDialog customTryDialog = new CustomTryDialog(this);
        // The download button starts the trial download; the other button closes the dialog and
        // finishes the activity.
        customTryDialog.initView(v -> {
            presenter.downloadTryVersion();
            customTryDialog.cancel();
        }, v -> {
            customTryDialog.cancel();
            finish();
        });
        customTryDialog.show();
    }

    private void showTipsDialog() {
        CustomTipsDialog customTipsDialog = new CustomTipsDialog(this);
        // Confirming gives up the pending order: clearing the order id and callback stops onResume
        // from polling again, and the running thread and overlay are stopped too. The second
        // button only closes the dialog.
        customTipsDialog.initView(this, "未获取您的支付状态，您确定没有支付吗？", "", view -> {
            currentPayStatus = PAY_FAIL;
            Config.getInstance().setCurrentOrderId("");
            WebpayPayStatus.webpayCallBack = null;
            if (checkPayThread != null) {
                checkPayThread.stopThread();
            }
            hidePayLoad();
            customTipsDialog.cancel();
        }, view -> customTipsDialog.cancel());
        customTipsDialog.show();
    }

    private void hidePayLoad() {
        mRL_loading.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back press while the overlay is up, the user is asked to confirm leaving an unpaid
        // order. Otherwise the payment state is cleared, and after a failed payment the trial
        // dialog appears when a trial URL is configured and the trial is not installed.
        if (!isMakeAppComplete) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mRL_loading.getVisibility() == View.VISIBLE) {
                    showTipsDialog();
                } else {
                    LingqianPayUtil.getInstance().onDestroy();
                    Config.getInstance().setCurrentOrderId("");
                    WebpayPayStatus.webpayCallBack = null;
                    if (currentPayStatus == PAY_FAIL) {
                        if (!TextUtils.isEmpty(Config.getInstance().getTryVersionDownloadUrl()) && !isInstallTryVersion()) {
                            showTryDialog();
                        } else {
                            return super.onKeyDown(keyCode, event);
                        }
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                }
                // Consumes the key whenever the tips or trial dialog was shown, so the activity
                // stays open.
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
