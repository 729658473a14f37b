/*
 * Connects the activity's two view fields to views found under the given root, and clears them
 * again on unbind. findRequiredViewAsType fails if a view is missing or has the wrong type, and
 * names the field in its message.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class AppInfoFAQForRebirthActivity_ViewBinding<T extends AppInfoFAQForRebirthActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AppInfoFAQForRebirthActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_app_info_fag_ca, "field 'mCommonActionbar'", CommonActionbar.class);
    target.mRV_faq = Utils.findRequiredViewAsType(source, R.id.activity_app_info_fag_rv, "field 'mRV_faq'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once. A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommonActionbar = null;
    target.mRV_faq = null;

    // Dropping the reference lets the activity be collected and marks this binding as used.
    this.target = null;
  }
}
