/*
 * Main screen that sends menu taps to other screens and runs the make flow. The flow goes from the
 * make button through a device check, a storage permission request on API 23 and up, and a
 * non-empty IMEI check. It then picks a free icon and either opens a pay dialog or makes the app
 * straight away through the presenter. Payment results arrive through payStatus, onActivityResult
 * or a CheckPayThread started in onResume, and they set currentPayStatus, which the back key reads
 * later. While the loading overlay is visible, a payment query is in progress and back asks for
 * confirmation instead of leaving.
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
import com.elvelor.shadowmaker.ui.presenter.MainPresenterForRebirthImpl;
import com.elvelor.shadowmaker.util.CheckPayThread;
import com.elvelor.shadowmaker.widgets.CustomPromptDialog;
import com.elvelor.shadowmaker.widgets.CustomTextView;
import com.elvelor.shadowmaker.widgets.CustomTipsDialog;
import com.elvelor.shadowmaker.widgets.CustomTryDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainForRebirth2Activity extends BaseActivity<MainContractForRebirth.MainPresenter> implements MainContractForRebirth.MainView {
    @BindView(R.id.activity_main_enter_original_price)
    TextView mTV_original;
    @BindView(R.id.activity_main_enter_price)
    TextView mTV_price;
    @BindView(R.id.activity_main_current_price_iv)
    ImageView mIV_current_price;
    @BindView(R.id.activity_main_app_manager_ll)
    LinearLayout mLL_app_manager;
    @BindView(R.id.activity_main_price_ll)
    LinearLayout mLL_price;

    @BindView(R.id.activity_main_ctv)
    CustomTextView mCTV_ad;

    @BindView(R.id.setting_app_load_rl)
    RelativeLayout mRL_loading;
    @BindView(R.id.setting_app_load_info_tv)
    TextView mTV_load_info;
    @BindView(R.id.activity_main_app_saleDesc_tv)
    TextView mTV_saledesc;
    @BindView(R.id.activity_main_kefu_tv)
    CustomTextView mTV_kefu;

    /**
     * Read from Config on each make tap; only a positive value opens the pay dialog.
     */
    private double price;
    private List<AppIconEntity> listAppIconEntity = new ArrayList<>();
    /**
     * One-based position of the chosen icon, set by initDatas as i + 1, so the first list entry
     * gives 1; passed on in getCurrentAppInfoEntity.
     */
    private int currentIconIndex;
    /**
     * True after initDatas when no cached icon is valid, which includes an empty list; checkisAble
     * then refuses with the limit toast.
     */
    private boolean isAllInvalid = false;
    /**
     * Recomputed on each make tap as whether SystemConfig returns a non-empty IMEI.
     */
    private boolean isHasPermission = true;
    private final int PAY_NO = 0;
    private final int PAY_SUCCESS = 1;
    private final int PAY_FAIL = 2;
    /**
     * Holds PAY_NO, PAY_SUCCESS or PAY_FAIL; a PAY_FAIL value at back-press time can lead to the
     * trial dialog.
     */
    private int currentPayStatus = PAY_NO;
    /**
     * Set by a result with code 9527; from then on onKeyDown hands every key straight to super.
     */
    private boolean isMakeAppComplete = false;
    /**
     * Name of the selected icon entry, sent as the app name in getCurrentAppInfoEntity; stays at
     * this default until a valid icon is found.
     */
    private String currentPluginName = "分身1";
    /**
     * The latest poller started in onResume; it is stopped on pause or when the user confirms they
     * did not pay.
     */
    private CheckPayThread checkPayThread;
    private String TAG = "ShadowMainActivity";

    /**
     * Remembers a granted storage permission so later make taps on API 23+ skip
     * checkSelfPermission.
     */
    private boolean isHasStoragePermission = false;

    /**
     * Both permissions are requested together with request code 1, the only code
     * onRequestPermissionsResult handles itself.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };


    /**
     * Each click handler down to doaddWhite opens one screen with an explicit intent and no
     * extras.
     */
    @OnClick(R.id.activity_main_manager_tv1)
    void doAppManager() {
        startActivity(new Intent(this, OrderListActivityForRebirth.class));
    }

    @OnClick(R.id.activity_main_manager_tv2)
    void doDuiHuan() {
        startActivity(new Intent(this, DiscountForRebirth2Activity.class));
    }

    @OnClick(R.id.activity_main_manager_tv4)
    void doFaq() {
        startActivity(new Intent(this, AppInfoFAQForRebirthActivity.class));
    }

    @OnClick(R.id.activity_main_enter_menu_iv)
    void doJumpToAppInfo() {
        startActivity(new Intent(this, MainAppInfoForRebirthActivity.class));
    }

    @OnClick(R.id.activity_main_feedback_tv)
    void doFeedBack() {
        startActivity(new Intent(this, FeedBackActivity.class));
    }

    @OnClick(R.id.activity_main_add_white_tv)
    void doaddWhite() {
        startActivity(new Intent(this, WhiteListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainforrebirth);
        // Binding must come before initParams, which writes to the bound views.
        ButterKnife.bind(this);
        // The presenter field is read on the next lines, so it must be assigned during this call;
        // setPresenter below is where this class assigns it.
        new MainPresenterForRebirthImpl(this).start();
        initParams();
        presenter.deleteCach();
        presenter.getAd();
    }

    /**
     * Reloads the icons and selects the first entry not marked invalid, storing its one-based
     * index and name. Example: entries [invalid, valid, valid] select the second one and set
     * currentIconIndex to 2. An empty or all-invalid list leaves isAllInvalid true and keeps the
     * previous index and name.
     */
    private void initDatas() {
        listAppIconEntity = CacheData.getInstance().getAppIconInfo();
        isAllInvalid = true;
        // select the first icon that is still valid
        for(int i = 0; i < listAppIconEntity.size(); i++) {
            AppIconEntity entity = listAppIconEntity.get(i);
            if(entity.invalid) {
                continue;
            }
            isAllInvalid = false;
            entity.isSelected = true;
            currentIconIndex = i + 1;
            currentPluginName = entity.name;
            break;
        }
    }

    /**
     * Handles request code 1 and returns without calling super; other codes go to super. If the
     * first result is granted, write permission is checked again on API 23+, then Config is
     * initialised and the make flow restarts through doMake. A denial or an empty result shows the
     * no-permission toast and clears the cached flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == 1) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        isHasStoragePermission = false;
                        Toast.makeText(this, R.string.make_app_no_permission_info, Toast.LENGTH_SHORT).show();
                    } else {
                        Config.getInstance().init(getApplicationContext());
                        isHasStoragePermission = true;
                        doMake();
                    }
                } else {
                    Config.getInstance().init(getApplicationContext());
                    isHasStoragePermission = true;
                    doMake();
                }
            } else {
                Toast.makeText(this, R.string.make_app_no_permission_info, Toast.LENGTH_SHORT).show();
                isHasStoragePermission = false;
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick(R.id.activity_main_enter_make_tv)
    void doMake() {
        doMakeFinal();
    }

    /**
     * Checks run in order: an unsupported device stops first. On API 23+ the cached flag is
     * checked before the system; if permission is missing it is requested and this tap ends, with
     * the flow resuming in onRequestPermissionsResult. Below API 23 permissions are granted at
     * install, so the flow goes straight on.
     */
    private void doMakeFinal() {
        if(!Config.getInstance().isUsable()) {
            Toast.makeText(this, "抱歉，您的机型我们还在努力适配中，暂不支持", Toast.LENGTH_SHORT).show();
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(isHasStoragePermission) {
                doMakeByClick();
            } else {
                int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有授权，则请求授权
                    requestPermissions(PERMISSIONS_STORAGE, 1);
                    Log.i(TAG, "请求权限");
                } else {
                    doMakeByClick();
                }
            }
        } else {
            doMakeByClick();
        }
    }

    /**
     * Refreshes the IMEI flag and the icon choice on every tap. When the checks pass, the status
     * is set to PAY_FAIL before any payment, so leaving now counts as not paid. A price of 0
     * records type 4, because the price is not positive in that branch, and makes the app at once.
     */
    private void doMakeByClick() {
        isHasPermission = !TextUtils.isEmpty(SystemConfig.getInstance().getImei());
        initDatas();
        if(checkisAble()) {
            currentPayStatus = PAY_FAIL;
            price = Config.getInstance().getCurrentProductPrice();
            if(price > 0) {
                // The double is converted to a float through its string form, for example 9.9
                // becomes "9.9" and then 9.9f.
                showPayDialog(Float.valueOf("" + price));
            } else {
                presenter.addCooking(price > 0 ? PAY_FAIL : 4, true, "", 0f, "");
                presenter.doMakeApp();
            }
        }
    }

    /**
     * 检查是否符合条件
     */
    private boolean checkisAble() {
        // The IMEI check comes first, so a device without a readable IMEI gets the permission
        // toast even when every icon is used up.
        if(!isHasPermission) {
            Toast.makeText(this, "您未开通应用的读取手机信息权限，请开通权限后重试", Toast.LENGTH_SHORT).show();
            return false;
        } else if(isAllInvalid) {
            Toast.makeText(this, "您已达到制作上限", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes presenter data on every return to the screen. Polling starts only while an
        // order id is stored and a web pay callback is set, and the back key clears both.
        presenter.doUpdateDatas();
        Log.i(TAG, "当前的订单号：" + Config.getInstance().getCurrentOrderId());
        if(!Config.getInstance().getCurrentOrderId().equals("") && WebpayPayStatus.webpayCallBack != null) {
            startPayLoad("查询支付状态...");
            checkPayThread = new CheckPayThread();
            checkPayThread.startCheck(Config.getInstance().getCurrentOrderId());
        }
    }

    /**
     * Runs once from onCreate after binding, setting the support text and the strike-through style
     * of the original price.
     */
    private void initParams() {
        mTV_kefu.setHtmlText(Config.getInstance().getKefuDesc());
        // strike-through plus fake bold
        mTV_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        updatePrice(Config.getInstance().getCurrentSaleDesc(), Config.getInstance().getCurrentProductPrice(), Config.getInstance().getCurrentOriginalPrice());
    }

    @Override
    public void setPresenter(MainContractForRebirth.MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
    }

    /**
     * 更新价格
     * @param currentPrice
     * @param originalPrice
     */
    @Override
    public void updatePrice(String saleDesc, final double currentPrice, final double originalPrice) {
        // Runs on the UI thread so any thread can call it. It hides the price image, the price and
        // the original price, and shows Config's sale hint (or the default string when the hint is
        // empty) together with the free icon.
        runOnUiThread(() -> {
            mIV_current_price.setVisibility(View.GONE);
            mTV_price.setVisibility(View.GONE);
            mTV_original.setVisibility(View.GONE);
            mTV_saledesc.setText(Config.getInstance().getSaleHint().equals("") ? getString(R.string.make_app_sale_desc_default) : Config.getInstance().getSaleHint());
            mTV_saledesc.setVisibility(View.VISIBLE);
            findViewById(R.id.activity_main_free_icon_iv).setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void updateLayout(boolean isHasOrder) {
        // With an order, the sale text is hidden and the manager row is shown. Without one, only
        // the row is hidden and the sale text stays as updatePrice left it.
        if(isHasOrder) {
            mTV_saledesc.setVisibility(View.GONE);
        }
        mLL_app_manager.setVisibility(isHasOrder ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getAdFinish(boolean isSuccess, String adText) {
        // On success the ad is shown as HTML and focused one second later through handler; on
        // failure it is hidden.
        runOnUiThread(() -> {
            if(isSuccess) {
                mCTV_ad.setVisibility(View.VISIBLE);
                mCTV_ad.setHtmlText(adText);
                handler.postDelayed(() -> mCTV_ad.requestFocus(), 1000);
            } else {
                mCTV_ad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Created during construction on the main thread, so tasks posted to it run there.
     */
    private Handler handler = new Handler();

    /**
     * 制作成功
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 9527 marks the make as finished and resets the status to PAY_NO. Code 95271 carries
        // a payment result in its extras and goes to payStatus with type PAY_NO; the price extra
        // is parsed as a float, for example "9.9" becomes 9.9f.
        if(resultCode == 9527) {
            isMakeAppComplete = true;
            currentPayStatus = PAY_NO;
            Toast.makeText(this, "制作成功", Toast.LENGTH_SHORT).show();
        } else if(resultCode == 95271) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            String money = data.getStringExtra("price");
            String orderSerialNumber = data.getStringExtra("orderId");
            String errorMessage = data.getStringExtra("errorMessage");
            payStatus(isSuccess, PAY_NO, Float.valueOf(money), orderSerialNumber, errorMessage);
        }
    }

    @Override
    public void payStatus(boolean isSuccess, int type, float money, String orderSerialNumber, String errorMessage) {
        // The attempt is recorded through the presenter on the calling thread first, labelled with
        // a success or failure text. Then, on the UI thread, the overlay is hidden and the app is
        // either made (PAY_SUCCESS) or errorMessage is shown as a toast (PAY_FAIL).
        presenter.addCooking(type, isSuccess, isSuccess ? "制作成功" : "制作失败", money, orderSerialNumber);
        runOnUiThread(() -> {
            hidePayLoad();
            if(isSuccess) {
                currentPayStatus = PAY_SUCCESS;
                presenter.doMakeApp();
            } else {
                currentPayStatus = PAY_FAIL;
                Toast.makeText(MainForRebirth2Activity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showPayDialog(float price) {
        // Set before launching, so backing out of an unfinished payment counts as a failure.
        // PayUiUtil gets the dialog and the presenter and runs the payment.
        currentPayStatus = PAY_FAIL;
        CustomPayDialogForRebirth customPayDialogForRebirth = new CustomPayDialogForRebirth(this, R.style.CustomDialog);
        PayUiUtil payUiUtil = new PayUiUtil();
        payUiUtil.launchPay(price, this, customPayDialogForRebirth, presenter);
    }

    @Override
    public AppInfoEntity getCurrentAppInfoEntity() {
        // Built from the IMEI, a fixed package name, the name and one-based index chosen at the
        // last make tap, and the current time in SimpleDateFormat's default pattern for the
        // default locale.
        return new AppInfoEntity(SystemConfig.getInstance().getImei(),
                "com.tencent.mm",
                currentPluginName, currentIconIndex,
                new SimpleDateFormat().format(new Date()));
    }

    @Override
    public void showPromptDialog(String info, View.OnClickListener onClickListener) {
        CustomPromptDialog customPromptDialog = new CustomPromptDialog(this, R.style.custom_dialog);
        customPromptDialog.initView(this, info, onClickListener);
        customPromptDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the overlay and stops the poller; onResume starts a new one if the order is still
        // pending.
        hidePayLoad();
        if(checkPayThread != null) {
            checkPayThread.stopThread();
        }
    }

    @Override
    public void startPayLoad(String loadInfo) {
        // onKeyDown checks whether this overlay is visible to decide whether back needs
        // confirmation.
        mRL_loading.setVisibility(View.VISIBLE);
        mTV_load_info.setText(loadInfo);
    }

    /**
     * 是否已安装试用版
     */
    private boolean isInstallTryVersion() {
        // Counts the trial package as installed only if it exists and reports a non-empty version
        // name; when it is not found, the stack trace is printed and false is returned.
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo("com.elvelor.plugin.try", 0);
            if(info != null && !TextUtils.isEmpty(info.versionName)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showTryDialog() {
        CustomTryDialog customTryDialog = new CustomTryDialog(this);
        // The first button asks the presenter to download the trial; the second closes the dialog
        // and finishes the activity, ending the back press that opened it.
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
        // Shown when back is pressed during a payment query. Confirming sets PAY_FAIL, stops the
        // poller and hides the overlay, so the next back press takes the normal exit path;
        // cancelling keeps waiting.
        customTipsDialog.initView(this, "未获取您的支付状态，您确定没有支付吗？", "", v -> {
            currentPayStatus = PAY_FAIL;
            if(checkPayThread != null) {
                checkPayThread.stopThread();
            }
            hidePayLoad();
            customTipsDialog.cancel();
        }, v -> {
            customTipsDialog.cancel();
        });
        customTipsDialog.show();
    }

    private void hidePayLoad() {
        mRL_loading.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once a make has finished, every key goes to super.
        if(isMakeAppComplete) {
            return super.onKeyDown(keyCode, event);
        }
        // Outside a payment query, back clears the pay state, the stored order id and the web pay
        // callback, so onResume will not poll again. Example: with status PAY_FAIL, a trial URL
        // set and no trial installed, back opens the trial dialog and the activity stays open.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(mRL_loading.getVisibility() == View.VISIBLE) {
                showTipsDialog();
                return true;
            } else {
                LingqianPayUtil.getInstance().onDestroy();
                Config.getInstance().setCurrentOrderId("");
                WebpayPayStatus.webpayCallBack = null;
                if(currentPayStatus == PAY_FAIL) {
                    if(!TextUtils.isEmpty(Config.getInstance().getTryVersionDownloadUrl()) && !isInstallTryVersion()) {
                        showTryDialog();
                        return true;
                    } else {
                        return super.onKeyDown(keyCode, event);
                    }
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
