/*
 * Binds the action bar view of a WhiteListActivity through ButterKnife's Unbinder, setting the
 * target's field on construction and clearing it in unbind.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class WhiteListActivity_ViewBinding<T extends WhiteListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WhiteListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a CommonActionbar.
    target.commonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_white_list_cb, "field 'commonActionbar'", CommonActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonActionbar = null;

    this.target = null;
  }
}
