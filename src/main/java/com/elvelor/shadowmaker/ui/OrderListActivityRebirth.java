/*
 * Order-list screen on the rebirth layout and presenter. A confirmed rebuild calls reMakeApp
 * directly, as OrderListActivity does, but the outcome is read in onActivityResult, as in
 * OrderListActivityForRebirth. Its view contract declares no progress callbacks, so there is no
 * progress panel. This screen only learns a result when an activity returns result code 9527.
 * currentPosition links the row confirmed in the dialog to the entry recorded through addCooking.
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

public class OrderListActivityRebirth extends BaseActivity<OrderListContractRebirth.OrderListPresenter> implements OrderListContractRebirth.OrdereListView {
    private OrderApplistAdapter mOrderAppListAdapter;
    private List<AppInfoEntity> appListInfo;
    private CustomTipsDialog customTipsDialog;

    /**
     * Row index confirmed for rebuild and read back in onActivityResult; it stays 0 until a row is
     * confirmed.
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
        new OrderListPresenterImplRebirth(this).start();
        // Views are bound before initDatas, which may show mLL_nodata. The list is loaded before
        // initParams hands it to the adapter.
        initDatas();
        initParams();
    }

    private void initParams() {
        customTipsDialog = new CustomTipsDialog(this);
        commonActionbar.initContent(getString(R.string.main_app_info_order_list), "", this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRV_order_app_list.setLayoutManager(linearLayoutManager);
        // One dialog instance serves every row. Confirm stores index i and sends that entry to
        // reMakeApp; cancel only dismisses the dialog.
        mOrderAppListAdapter = new OrderApplistAdapter(this, appListInfo, (view, i) -> {
            customTipsDialog.initView(OrderListActivityRebirth.this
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
        // A null list is swapped for an empty one so the adapter always gets a list. Only this
        // null case shows the no-data view and the toast.
        if (appListInfo == null) {
            appListInfo = new ArrayList<>();
            mLL_nodata.setVisibility(View.VISIBLE);
            Toast.makeText(this, R.string.order_app_list_no_app_tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity returning code 9527 is treated as a rebuild result, whatever the
        // requestCode. An absent "isSuccess" extra reads as false and is recorded as a failure.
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
