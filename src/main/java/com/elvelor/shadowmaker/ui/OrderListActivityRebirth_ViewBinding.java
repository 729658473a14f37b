/*
 * Binds and releases the three views of the rebirth order-list layout for
 * OrderListActivityRebirth. Each id is found under source and stored in the target's
 * package-private field, and findRequiredViewAsType throws when a view is missing or of the wrong
 * type. unbind nulls the fields and the target, so calling it twice throws IllegalStateException.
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

public class OrderListActivityRebirth_ViewBinding<T extends OrderListActivityRebirth> implements Unbinder {
  protected T target;

  @UiThread
  public OrderListActivityRebirth_ViewBinding(T target, View source) {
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
