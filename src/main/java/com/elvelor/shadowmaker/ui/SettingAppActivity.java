package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvelor.shadowmaker.Config.CacheData;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppIconEntity;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.pay.PayUiUtil;
import com.elvelor.shadowmaker.pay.webpay.WebpayPayStatus;
import com.elvelor.shadowmaker.ui.adapter.AppIconGridAdapter;
import com.elvelor.shadowmaker.ui.presenter.MainPresenterRebirthImpl;
import com.elvelor.shadowmaker.util.CheckPayThread;
import com.elvelor.shadowmaker.widgets.CommonActionbar;
import com.elvelor.shadowmaker.widgets.CustomPayDialog;
import com.elvelor.shadowmaker.widgets.CustomPromptDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 制作页：选一个未用过的图标，然后制作。兑换券验证通过后进入（extra_isfree）免费制作，否则先支付
 */
public class SettingAppActivity extends BaseActivity<MainContractRebirth.MainPresenter> implements MainContractRebirth.MainView {

    private RelativeLayout mRL_loading;
    private TextView mTV_load_info;

    private List<AppIconEntity> listAppIconEntity;
    private AppIconGridAdapter mAppIconGridAdapter;
    private int currentIconIndex; //所选图标的原始位置，0为未选
    private String currentPluginName;
    private boolean isFree;
    private CheckPayThread checkPayThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_app);
        mRL_loading = findViewById(R.id.setting_app_load_rl);
        mTV_load_info = findViewById(R.id.setting_app_load_info_tv);
        CommonActionbar commonActionbar = findViewById(R.id.activity_setting_app_cb);
        commonActionbar.initContent(getString(R.string.setting_app_title), "", this);
        new MainPresenterRebirthImpl(this).start();
        isFree = getIntent().getBooleanExtra("extra_isfree", false);
        listAppIconEntity = CacheData.getInstance().getAppIconInfo();
        for (int i = 0; i < listAppIconEntity.size(); i++) {
            if (!listAppIconEntity.get(i).invalid) {
                selectIcon(i);
                break;
            }
        }
        RecyclerView mRV_icons = findViewById(R.id.activity_setting_app_rv);
        mRV_icons.setLayoutManager(new GridLayoutManager(this, 4));
        mAppIconGridAdapter = new AppIconGridAdapter(this, listAppIconEntity, (view, position) -> {
            if (!listAppIconEntity.get(position).invalid) {
                selectIcon(position);
                mAppIconGridAdapter.notifyDataSetChanged();
            }
        });
        mRV_icons.setAdapter(mAppIconGridAdapter);
        findViewById(R.id.activity_setting_app_make_tv).setOnClickListener(v -> doMake());
    }

    private void selectIcon(int position) {
        for (AppIconEntity appIconEntity : listAppIconEntity) {
            appIconEntity.isSelected = false;
        }
        AppIconEntity appIconEntity = listAppIconEntity.get(position);
        appIconEntity.isSelected = true;
        currentIconIndex = position + 1; //索引从0开始，记录时加1
        currentPluginName = appIconEntity.name;
    }

    private void doMake() {
        if (currentIconIndex == 0) {
            Toast.makeText(this, "您已达到制作上限", Toast.LENGTH_SHORT).show();
            return;
        }
        double price = Config.getInstance().getCurrentProductPrice();
        if (isFree || price <= 0) {
            presenter.addCooking(4, true, "", 0f, "");
            presenter.doMakeApp();
        } else {
            showPayDialog((float) price);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //网页支付返回后继续查询订单
        if (!Config.getInstance().getCurrentOrderId().equals("") && WebpayPayStatus.webpayCallBack != null) {
            startPayLoad("查询支付状态...");
            checkPayThread = new CheckPayThread();
            checkPayThread.startCheck(Config.getInstance().getCurrentOrderId());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mRL_loading.setVisibility(View.GONE);
        if (checkPayThread != null) {
            checkPayThread.stopThread();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9527) { //制作完成
            finish();
        } else if (resultCode == 95271) { //网页支付结果
            payStatus(data.getBooleanExtra("isSuccess", false), 0, Float.valueOf(data.getStringExtra("price")),
                    data.getStringExtra("orderId"), data.getStringExtra("errorMessage"));
        }
    }

    @Override
    public void payStatus(boolean isSuccess, int type, float money, String orderSerialNumber, String errorMessage) {
        presenter.addCooking(type, isSuccess, isSuccess ? "制作成功" : "制作失败", money, orderSerialNumber);
        runOnUiThread(() -> {
            mRL_loading.setVisibility(View.GONE);
            if (isSuccess) {
                presenter.doMakeApp();
            } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showPayDialog(float price) {
        new PayUiUtil().launchPay(price, this, new CustomPayDialog(this), presenter);
    }

    @Override
    public void showPromptDialog(String info, View.OnClickListener onClickListener) {
        CustomPromptDialog customPromptDialog = new CustomPromptDialog(this, R.style.custom_dialog);
        customPromptDialog.initView(this, info, onClickListener);
        customPromptDialog.show();
    }

    @Override
    public void startPayLoad(String loadInfo) {
        mRL_loading.setVisibility(View.VISIBLE);
        mTV_load_info.setText(loadInfo);
    }

    @Override
    public AppInfoEntity getCurrentAppInfoEntity() {
        return new AppInfoEntity(SystemConfig.getInstance().getImei(), "com.tencent.mm",
                currentPluginName, currentIconIndex, new SimpleDateFormat().format(new Date()));
    }

    @Override
    public void setPresenter(MainContractRebirth.MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateLayout(boolean isHasOrder) {
    }

    @Override
    public void updatePrice(String title, double amount, double originalAmount) {
    }

    @Override
    public void getAdFinish(boolean isExist, String adText) {
    }

    @Override
    public void destroy() {
    }
}
