package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.elvelor.shadowmaker.ui.presenter.DiscountPresenterImpl;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscountForRebirth2Activity extends BaseActivity<DisCountContract.DiscountPresenter> implements DisCountContract.DiscountView {
    private String TAG = "DiscountActivity";

    @BindView(R.id.activity_discount_cb)
    CommonActionbar activityDiscountCb;

    @BindView(R.id.activity_discount_et)
    EditText mET_input;
    @BindView(R.id.activity_discount_pb)
    ProgressBar mPB;
    private String currentText;

    @OnClick(R.id.activity_discount_bt)
    void doMakeByDiscountCode() {
        if (!TextUtils.isEmpty(currentText) && currentText.length() == 6) {
            Log.i("Discount", "免费券验证：" + currentText);
            if (!Config.getInstance().isUsable()){
                Toast.makeText(this, "抱歉，您的机型我们还在努力适配中，暂不支持", Toast.LENGTH_SHORT).show();
            }else {
                presenter.authDiscountCode(currentText);
            }
        } else {
            Toast.makeText(this, R.string.discount_null_toast, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_for_rebirth);
        ButterKnife.bind(this);
        activityDiscountCb.initContent(getString(R.string.discount_title_info), "", this);
        mET_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentText = mET_input.getText().toString();
            }
        });
        new DiscountPresenterImpl(this).start();
    }

    @Override
    public void setPresenter(DisCountContract.DiscountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void startLoad() {
        mPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void authResult(boolean isSuccess, String msg) {
        runOnUiThread(() -> {
            mPB.setVisibility(View.GONE);
            //如果鉴权成功，进入制作页面
            if (isSuccess) {
                Intent intent = new Intent(this, DownLoadForRebirthActivity.class);
                //1.获取到AppInfo和对应的索引
                AppInfoEntity appInfoEntity = getAppInfoEntity();
                if (appInfoEntity == null) {
                    Toast.makeText(this, "您已达到制作上限", Toast.LENGTH_SHORT).show();
                } else {
                    // 从配置项中获取AppInfo列表并将新的AppInfo放入
                    List<AppInfoEntity> list = Config.getInstance().getOrderAppList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(appInfoEntity);
                    Config.getInstance().putOrderAppList(list);
                    //2.做在Intent中传值
                    putAppInfo2Intent(intent, appInfoEntity);
                    //3.进入制作页面
                    startActivityForResult(intent, 9527);
                }

            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void putAppInfo2Intent(Intent intent, AppInfoEntity appInfoEntity) {
        intent.putExtra("extra_current_user_name", appInfoEntity.currentUserName);
        intent.putExtra("extra_name", appInfoEntity.name);
        intent.putExtra("extra_icon_index", appInfoEntity.iconIndex);
        intent.putExtra("extra_package_name", appInfoEntity.packageName);
        intent.putExtra("extra_create_time", appInfoEntity.createTime);

    }


    /**
     * 获取到应用信息,取第一个可用的图标并将其标记为选中
     */
    private AppInfoEntity getAppInfoEntity() {
        List<AppIconEntity> listAppIconEntity = CacheData.getInstance().getAppIconInfo();
        boolean isAllInvalid = true;
        int currentIconIndex = 0;
        String currentPluginName = "";
        for (int i = 0; i < listAppIconEntity.size(); i++) {
            AppIconEntity appIconEntity = listAppIconEntity.get(i);
            if (!appIconEntity.invalid) {
                isAllInvalid = false;
                appIconEntity.isSelected = true;
                currentIconIndex = i + 1;
                currentPluginName = appIconEntity.name;
                break;
            }
        }
        return isAllInvalid ? null : new AppInfoEntity(SystemConfig.getInstance().getImei(), "com.tencent.mm", currentPluginName, currentIconIndex, new SimpleDateFormat().format(new Date()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "请求返回");
        if (requestCode == 9527) {
            boolean isSuccess = data != null && data.getBooleanExtra("isSuccess", false);
            Toast.makeText(this, isSuccess ? "制作成功" : "制作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
