/*
 * ButterKnife binding for DiscountActivity. It assigns the action bar, the code field and the
 * progress bar from the layout, requiring each to exist with the expected type. It then wires the
 * submit button through a debouncing listener to doMakeByDiscountCode. unbind clears those fields
 * and the listener, and it throws if called again.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class DiscountActivity_ViewBinding<T extends DiscountActivity> implements Unbinder {
  protected T target;

  private View view2131165222;

  @UiThread
  public DiscountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.activityDiscountCb = Utils.findRequiredViewAsType(source, R.id.activity_discount_cb, "field 'activityDiscountCb'", CommonActionbar.class);
    target.activityDiscountEt = Utils.findRequiredViewAsType(source, R.id.activity_discount_et, "field 'activityDiscountEt'", EditText.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.activity_discount_pb, "field 'mPB'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.activity_discount_bt, "method 'doMakeByDiscountCode'");
    // The button is kept so that unbind can remove the listener set on it.
    view2131165222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMakeByDiscountCode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityDiscountCb = null;
    target.activityDiscountEt = null;
    target.mPB = null;

    view2131165222.setOnClickListener(null);
    view2131165222 = null;

    this.target = null;
  }
}
