/*
 * Ties MainAppInfoActivity's layout to the activity. Construction assigns the action bar, progress
 * bar and version text, then hooks rows tv0 to tv5 to doOrderList, doWhiteList, doFaq,
 * doCheckVersion, doAboutUs and doDiscount
 * through debounced click listeners. Each hooked row is also kept in a private field. unbind later
 * uses those fields to drop the listeners, then clears the activity's view fields and target, and
 * a second unbind is rejected.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class MainAppInfoActivity_ViewBinding<T extends MainAppInfoActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards, which is what the
   * double-unbind check tests.
   */
  protected T target;

  private View orderListView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  @UiThread
  public MainAppInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is of another class; the
    // quoted text names the field in that error.
    target.commonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_main_app_info_cb, "field 'commonActionbar'", CommonActionbar.class);
    target.mPB_progress = Utils.findRequiredViewAsType(source, R.id.activity_main_app_info_pb, "field 'mPB_progress'", ProgressBar.class);
    target.mTV_version_info = Utils.findRequiredViewAsType(source, R.id.main_app_info_version_info_tv, "field 'mTV_version_info'", TextView.class);
    // Only method bindings exist for these rows, so orderListView and the tv fields are their sole
    // references for cleanup.
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv0, "method 'doOrderList'");
    orderListView = view;
    // All DebouncingOnClickListener instances share one static flag, so a burst of taps across
    // these rows invokes just one handler until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv1, "method 'doWhiteList'");
    tv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv2, "method 'doFaq'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv3, "method 'doCheckVersion'");
    tv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCheckVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv4, "method 'doAboutUs'");
    tv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv5, "method 'doDiscount'");
    tv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDiscount();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise dereference the row fields that the
    // first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonActionbar = null;
    target.mPB_progress = null;
    target.mTV_version_info = null;

    // The listeners capture target; removing them keeps the rows from holding the activity after
    // unbinding.
    orderListView.setOnClickListener(null);
    orderListView = null;
    tv1View.setOnClickListener(null);
    tv1View = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tv3View.setOnClickListener(null);
    tv3View = null;
    tv4View.setOnClickListener(null);
    tv4View = null;
    tv5View.setOnClickListener(null);
    tv5View = null;

    // Cleared last so that the guard above fires on any later call.
    this.target = null;
  }
}
