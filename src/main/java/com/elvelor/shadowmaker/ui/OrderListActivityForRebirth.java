/*
 * Order-list screen like OrderListActivity, but a confirmed rebuild runs through a separate
 * download activity instead of progress callbacks on this view. The confirm handler stores the row
 * index, builds an intent for DownLoadForRebirthActivity and passes it with the entry to
 * reMakeAppForRebirth. The outcome returns in onActivityResult, where the entry at currentPosition
 * is recorded through addCooking and a toast reports it.
 */
package com.elvelor.shadowmaker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.adapter.OrderApplistAdapter;
import com.elvelor.shadowmaker.ui.presenter.OrderListPresenterImplRebirth;
import com.elvelor.shadowmaker.widgets.CommonActionbar;
import com.elvelor.shadowmaker.widgets.CustomTipsDialog;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivityForRebirth extends BaseActivity<OrderListContractRebirth.OrderListPresenter> implements OrderListContractRebirth.OrdereListView {
    private OrderApplistAdapter mOrderAppListAdapter;
    private List<AppInfoEntity> appListInfo;
    private CustomTipsDialog customTipsDialog;

    /**
     * Row index chosen in the dialog. onActivityResult reads it later, so it must stay unchanged
     * between starting the rebuild and receiving the result, and is kept across a recreation.
     */
    private int currentPosition = 0;


    @BindView(R.id.activity_order_list_cb)
    CommonActionbar commonActionbar;
    @BindView(R.id.activity_order_list_rv)
    RecyclerView mRV_order_app_list;
    @BindView(R.id.activity_order_list_no_ll)
    LinearLayout mLL_nodata;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_rebirth);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("currentPosition");
        }
        new OrderListPresenterImplRebirth(this).start();
        // initDatas must follow ButterKnife.bind because it can make mLL_nodata visible. It must
        // precede initParams because the adapter takes appListInfo.
        initDatas();
        initParams();
    }

    private void initParams() {
        customTipsDialog = new CustomTipsDialog(this);
        commonActionbar.initContent(getString(R.string.main_app_info_order_list), "", this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRV_order_app_list.setLayoutManager(linearLayoutManager);
        mOrderAppListAdapter = new OrderApplistAdapter(this, appListInfo, (view, i) -> {
            customTipsDialog.initView(OrderListActivityForRebirth.this
                    , "是否重新生成？", "", v -> {
                        currentPosition = i;
                        Intent intent;
                        // The intent only names the target activity, and the presenter receives it
                        // together with the entry. The cast on the next statement ties this screen
                        // to OrderListPresenterImplRebirth, so any other presenter makes the
                        // confirm button throw ClassCastException.
                        intent = new Intent(OrderListActivityForRebirth.this, DownLoadForRebirthActivity.class);
                        ((OrderListPresenterImplRebirth) presenter).reMakeAppForRebirth(appListInfo.get(i), intent);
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
        // A null list becomes an empty one so the adapter is never given null. Only that case
        // shows the no-data view and the toast.
        if (appListInfo == null) {
            appListInfo = new ArrayList<>();
            mLL_nodata.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.order_app_list_no_app_tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9527 is handled, and requestCode is ignored, so any started activity
        // returning that code counts as a rebuild result. A missing "isSuccess" extra defaults to
        // false, which records and reports a failure.
        if(resultCode == 9527){
            boolean isSuccess=data.getBooleanExtra("isSuccess",false);
            presenter.addCooking(appListInfo.get(currentPosition), isSuccess, isSuccess ? "重新制作成功" : "重新制作失败");
            Toast.makeText(this,isSuccess?getString(R.string.order_app_list_success_info):getString(R.string.order_app_list_fail_info), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void setPresenter(OrderListContractRebirth.OrderListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {

    }
}
