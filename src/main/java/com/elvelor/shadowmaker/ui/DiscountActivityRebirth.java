/*
 * Discount-code screen that, after a successful code check, builds a record for a new app from the
 * first usable cached icon. It appends that record to the order list kept in Config and opens
 * DownLoadActivity for a result. Input checks and presenter wiring are the same as in
 * DiscountActivity. What differs is the success path and the toast shown when DownLoadActivity
 * returns.
 */
package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class DiscountActivityRebirth extends BaseActivity<DisCountContract.DiscountPresenter> implements DisCountContract.DiscountView {

    @BindView(R.id.activity_discount_cb)
    CommonActionbar activityDiscountCb;
    @BindView(R.id.activity_discount_et)
    EditText activityDiscountEt;
    @BindView(R.id.activity_discount_pb)
    ProgressBar mPB;

    @OnClick(R.id.activity_discount_bt)
    void doMakeByDiscountCode() {
        if (TextUtils.isEmpty(activityDiscountEt.getText()) || activityDiscountEt.getText().length() != 6) {
            Toast.makeText(this, R.string.discount_null_toast, Toast.LENGTH_SHORT).show();
        } else {
            if (!Config.getInstance().isUsable()) {
                Toast.makeText(this, "抱歉，您的机型我们还在努力适配中，暂不支持", Toast.LENGTH_SHORT).show();
            } else {
                presenter.authDiscountCode(activityDiscountEt.getText().toString());
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount);
        ButterKnife.bind(this);
        activityDiscountCb.initContent(getString(R.string.discount_title_info), "", this);
        new DiscountPresenterImpl(this).start();
    }


    @Override
    public void startLoad() {
        mPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void authResult(boolean isSuccess, String msg) {
        runOnUiThread(() -> {
            mPB.setVisibility(View.GONE);
            if (isSuccess) {
                Intent intent = new Intent(DiscountActivityRebirth.this, DownLoadActivity.class);
                AppInfoEntity appInfoEntity = getAppInfoEntity();
                // A null record means no cached icon is usable, and this is reported as the
                // creation limit being reached; nothing is stored in that case.
                if (appInfoEntity == null) {
                    Toast.makeText(DiscountActivityRebirth.this, "您已达到制作上限", Toast.LENGTH_SHORT).show();
                } else {
                    // Config may give null when nothing is stored yet. The record is saved with
                    // putOrderAppList before DownLoadActivity starts, so it stays in the list
                    // whatever that screen reports.
                    List<AppInfoEntity> list = Config.getInstance().getOrderAppList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }

                    list.add(appInfoEntity);
                    Config.getInstance().putOrderAppList(list);
                    putAppInfo2Intent(intent, appInfoEntity);
                    // 9527 is the request code that onActivityResult checks for.
                    startActivityForResult(intent, 9527);
                }
            } else {
                Toast.makeText(DiscountActivityRebirth.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param intent 填充intent信息
     */
    private void putAppInfo2Intent(Intent intent, AppInfoEntity appInfoEntity) {
        // Copies each field of the record into its own extra, so the started screen gets the icon
        // picked in getAppInfoEntity.
        intent.putExtra("extra_current_user_name", appInfoEntity.currentUserName);
        intent.putExtra("extra_name", appInfoEntity.name);
        intent.putExtra("extra_icon_index", appInfoEntity.iconIndex);
        intent.putExtra("extra_package_name", appInfoEntity.packageName);
        intent.putExtra("extra_create_time", appInfoEntity.createTime);
    }

    /**
     * @return 返回应用信息，并将对应的icon信息填充
     */
    private AppInfoEntity getAppInfoEntity() {
        // Takes the first icon not marked invalid, marks it selected in the cached list and stores
        // its 1-based position. For example, with icons 0 and 1 invalid and icon 2 valid, the
        // index is 3. An empty list returns null, the same as a list where every icon is invalid.
        List<AppIconEntity> listAppIconEntity = CacheData.getInstance().getAppIconInfo();
        int currentIconIndex = 0;
        boolean isAllInvalid = true;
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
        // The creation time uses SimpleDateFormat's default pattern for the default locale.
        return isAllInvalid ? null : new AppInfoEntity(SystemConfig.getInstance().getImei(), "com.tencent.mm", currentPluginName, currentIconIndex,
                new SimpleDateFormat().format(new Date()));
    }

    @Override
    public void setPresenter(DisCountContract.DiscountPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing result intent or a missing isSuccess extra counts as failure; other request
        // codes are ignored.
        if (requestCode == 9527) {
            boolean isSuccess = data != null && data.getBooleanExtra("isSuccess", false);
            Toast.makeText(this, (isSuccess ? "制作成功" : "制作失败"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void destroy() {

    }
}
