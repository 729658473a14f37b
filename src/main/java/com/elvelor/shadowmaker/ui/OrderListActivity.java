/*
 * Shows the saved order list from Config in a vertical RecyclerView and lets the user rebuild one
 * entry after a confirmation dialog. A confirmed tap stores the row index in currentPosition and
 * hands the entry to the presenter. The presenter reports back through startLoad,
 * updateMakeSchedule and makeAppFinish, and only makeAppFinish hides the progress panel again. On
 * success the produced package file is opened with an install view intent, and the next onResume
 * deletes the file at currentPath. Every click handler uses the presenter field, so setPresenter
 * must have run before the first tap.
 */
package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.adapter.OrderApplistAdapter;
import com.elvelor.shadowmaker.ui.presenter.OrderListPresenterImpl;
import com.elvelor.shadowmaker.widgets.CommonActionbar;
import com.elvelor.shadowmaker.widgets.CustomTipsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity<OrderListContract.OrderListPresenter> implements OrderListContract.OrdereListView {
    private OrderApplistAdapter mOrderAppListAdapter;
    private List<AppInfoEntity> appListInfo;
    private CustomTipsDialog customTipsDialog;

    /**
     * Index of the row last confirmed for rebuild. makeAppFinish reads it to pick the entry it
     * records, so it must match the entry of the one reMakeApp call in flight; a second confirm
     * before the first finishes overwrites it.
     */
    private int currentPosition = 0;
    /**
     * Set only after the install intent has been started. This makes onResume delete currentPath
     * once, on return from the installer, instead of on every resume.
     */
    private boolean isDownLoadFinish = false;
    private String currentPath;

    @BindView(R.id.activity_order_list_pb_ll)
    LinearLayout mLL_pb;
    @BindView(R.id.activity_order_list_pb)
    ProgressBar mPB;
    @BindView(R.id.activity_order_list_pb_tv)
    TextView mTV_pb;
    @BindView(R.id.activity_order_list_cb)
    CommonActionbar commonActionbar;
    @BindView(R.id.activity_order_list_rv)
    RecyclerView mRV_order_app_list;
    @BindView(R.id.activity_order_list_no_ll)
    LinearLayout mLL_nodata;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        new OrderListPresenterImpl(this).start();
        // ButterKnife.bind must come first because initDatas touches mLL_nodata. initDatas must
        // run before initParams because the adapter is built from appListInfo.
        initDatas();
        initParams();
    }

    private void initParams() {
        customTipsDialog = new CustomTipsDialog(this);
        commonActionbar.initContent(getString(R.string.main_app_info_order_list), "", this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRV_order_app_list.setLayoutManager(linearLayoutManager);
        // The row listener receives index i and reuses the single dialog instance for every row.
        // Confirm records i and calls reMakeApp with that entry; cancel only closes the dialog.
        mOrderAppListAdapter = new OrderApplistAdapter(this, appListInfo, (view, i) -> {
            customTipsDialog.initView(OrderListActivity.this
                    , "是否重新生成？", "", v -> {
                        currentPosition = i;
                        presenter.reMakeApp(appListInfo.get(i));
                        customTipsDialog.cancel();
                    }
                    , v -> {
                        customTipsDialog.cancel();
                    });
            customTipsDialog.show();
        });
        mRV_order_app_list.setAdapter(mOrderAppListAdapter);
    }

    private void initDatas() {
        appListInfo = Config.getInstance().getOrderAppList();
        // A null list is replaced with an empty one so the adapter never receives null, and the
        // no-data view and toast are shown. A non-null but empty list shows neither.
        if (appListInfo == null) {
            appListInfo = new ArrayList<>();
            mLL_nodata.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.order_app_list_no_app_tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateMakeSchedule(long currentSize, long totalSize) {
        // Views are changed inside runOnUiThread because progress may arrive off the main thread.
        // The multiplication is done in long before dividing, which avoids int overflow: 250 of
        // 1000 gives 25000 / 1000 = 25, shown as "25%". A totalSize of zero throws
        // ArithmeticException.
        runOnUiThread(() -> {
            mTV_pb.setText((int) (currentSize * 100 / totalSize) + "%");
            mPB.setProgress((int) (currentSize * 100 / totalSize));
        });
    }

    @Override
    public void startLoad() {
        mLL_pb.setVisibility(View.VISIBLE);
    }

    @Override
    public void makeAppFinish(boolean isSuccess, String msg, String path) {
        // The outcome is recorded on the calling thread, before the UI work. It uses the entry at
        // currentPosition and one of two fixed messages chosen by isSuccess.
        presenter.addCooking(appListInfo.get(currentPosition), isSuccess, isSuccess ? "重新制作成功" : "重新制作失败");
        runOnUiThread(() -> {
            mLL_pb.setVisibility(View.GONE);
            // On failure the toast shows the presenter's message; on success it shows a string
            // resource.
            Toast.makeText(OrderListActivity.this, isSuccess ? getString(R.string.order_app_list_success_info) : msg, Toast.LENGTH_SHORT).show();
            if (isSuccess) {
                File file = new File(path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri apkUri = FileProvider.getUriForFile(OrderListActivity.this, "com.yizhi.ftd.fileProvider", file);// 在AndroidManifest中的android:authorities值
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file),
                            "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(intent);
                // These are set after startActivity, so the file stays on disk until the installer
                // has been shown.
                currentPath = path;
                isDownLoadFinish = true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs when the user returns from the installer. The file is deleted only if it is a
        // regular file, and the flag is cleared either way so later resumes do nothing.
        if (isDownLoadFinish) {
            File file = new File(currentPath);
            if (file.isFile()) {
                file.delete();
            }
            file.exists();
            isDownLoadFinish = false;
        }
    }


    @Override
    public void setPresenter(OrderListContract.OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }
}
