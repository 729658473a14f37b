/*
 * Binds and releases the three views the rebirth order-list screen uses. The constructor finds
 * each id under source and assigns it to the target's package-private field.
 * findRequiredViewAsType throws if a view is missing or has another type. unbind clears those
 * fields and the target reference, and a second call throws IllegalStateException.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class OrderListActivityForRebirth_ViewBinding<T extends OrderListActivityForRebirth> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivityForRebirth_ViewBinding(T target, View source) {
    this.target = target;

    target.commonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_order_list_cb, "field 'commonActionbar'", CommonActionbar.class);
    target.mRV_order_app_list = Utils.findRequiredViewAsType(source, R.id.activity_order_list_rv, "field 'mRV_order_app_list'", RecyclerView.class);
    target.mLL_nodata = Utils.findRequiredViewAsType(source, R.id.activity_order_list_no_ll, "field 'mLL_nodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonActionbar = null;
    target.mRV_order_app_list = null;
    target.mLL_nodata = null;

    this.target = null;
  }
}
