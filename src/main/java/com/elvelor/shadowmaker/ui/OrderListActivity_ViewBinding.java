/*
 * Binds the six views OrderListActivity uses: the action bar, list and no-data view, plus the
 * progress panel, bar and percent text. The constructor finds each id under source and stores it
 * in the target's package-private field. findRequiredViewAsType throws if any view is missing or
 * has another type, so the layout must contain all six ids. unbind nulls every field and the
 * target, and a second call throws IllegalStateException.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_order_list_cb, "field 'commonActionbar'", CommonActionbar.class);
    target.mRV_order_app_list = Utils.findRequiredViewAsType(source, R.id.activity_order_list_rv, "field 'mRV_order_app_list'", RecyclerView.class);
    target.mLL_nodata = Utils.findRequiredViewAsType(source, R.id.activity_order_list_no_ll, "field 'mLL_nodata'", LinearLayout.class);
    // These three progress views exist only in this binding. They are what startLoad,
    // updateMakeSchedule and makeAppFinish show, update and hide.
    target.mLL_pb = Utils.findRequiredViewAsType(source, R.id.activity_order_list_pb_ll, "field 'mLL_pb'", LinearLayout.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.activity_order_list_pb, "field 'mPB'", ProgressBar.class);
    target.mTV_pb = Utils.findRequiredViewAsType(source, R.id.activity_order_list_pb_tv, "field 'mTV_pb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonActionbar = null;
    target.mRV_order_app_list = null;
    target.mLL_nodata = null;
    target.mLL_pb = null;
    target.mPB = null;
    target.mTV_pb = null;

    this.target = null;
  }
}
