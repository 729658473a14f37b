/*
 * Connects MainAppInfoActivityRebirth's layout to the activity. The constructor fills its three
 * annotated view fields and gives each of the six rows, tv0 to tv5, a click listener that calls
 * the matching handler. The six View fields keep those rows so unbind can detach their listeners.
 * unbind then clears the target fields and finally target itself, so it can succeed only once.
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

public class MainAppInfoActivityRebirth_ViewBinding<T extends MainAppInfoActivityRebirth> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value means the bindings are already cleared.
   */
  protected T target;

  private View orderListView;

  private View tv1View;

  private View tv2View;

  private View tv3View;

  private View tv4View;

  private View tv5View;

  @UiThread
  public MainAppInfoActivityRebirth_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or has another view class;
    // the quoted string only labels that error.
    target.commonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_main_app_info_cb, "field 'commonActionbar'", CommonActionbar.class);
    target.mPB_progress = Utils.findRequiredViewAsType(source, R.id.activity_main_app_info_pb, "field 'mPB_progress'", ProgressBar.class);
    target.mTV_version_info = Utils.findRequiredViewAsType(source, R.id.main_app_info_version_info_tv, "field 'mTV_version_info'", TextView.class);
    // The rows are not fields on the activity, so this binding holds the only reference it needs
    // for cleanup.
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv0, "method 'doOrderList'");
    orderListView = view;
    // The debouncing listener shares a static flag across all instances, so a rapid second tap on
    // any bound row is dropped until the main thread re-enables clicks.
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
    // Calling unbind twice throws here instead of reaching the row fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonActionbar = null;
    target.mPB_progress = null;
    target.mTV_version_info = null;

    // Each listener captures target, so detaching it stops the rows from keeping the activity
    // reachable.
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

    // target is cleared last because it is the flag tested at the start of unbind.
    this.target = null;
  }
}
