/*
 * Connects the activity's annotated fields and click handlers to the views of a given layout, and
 * undoes that on unbind. The constructor looks up three views and stores them in the target's
 * fields. It then finds six clickable rows, keeps each in its own field and attaches a debouncing
 * listener that forwards to the matching target method. unbind clears the target's fields,
 * detaches every listener and drops the target, so an instance can be unbound only once.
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

public class MainAppInfoForRebirthActivity_ViewBinding<T extends MainAppInfoForRebirthActivity> implements Unbinder {
  /**
   * This is null after unbind, and unbind uses that to refuse a second call.
   */
  protected T target;
  /**
   * The clickable rows are kept only so that unbind can remove their listeners.
   */
  private View viewOrderList;
  private View viewTv1;
  private View viewTv2;
  private View viewTv3;
  private View viewTv4;
  private View viewTv5;
  @UiThread
  public MainAppInfoForRebirthActivity_ViewBinding(final T target,View source) {
    this.target = target;

    // Throws if the id is missing or the view is not of the given class; the quoted text names the
    // field in that error.
    target.commonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_main_app_info_cb, "field 'commonActionbar'", CommonActionbar.class);
    target.mPB_progress = Utils.findRequiredViewAsType(source, R.id.activity_main_app_info_pb, "field 'mPB_progress'", ProgressBar.class);
    target.mTV_version_info = Utils.findRequiredViewAsType(source, R.id.main_app_info_version_info_tv, "field 'mTV_version_info'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv0, "method 'doOrderList'");
    viewOrderList = view;
    // DebouncingOnClickListener drops a click that follows too closely on the previous one, so a
    // double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv1, "method 'doWhiteList'");
    viewTv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv2, "method 'doFaq'");
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv3, "method 'doCheckVersion'");
    viewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCheckVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv4, "method 'doAboutUs'");
    viewTv4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_app_info_tv5, "method 'doDiscount'");
    viewTv5 = view;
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
    // A second unbind fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonActionbar = null;
    target.mPB_progress = null;
    target.mTV_version_info = null;

    // The listeners are removed so the views no longer hold references back to the target.
    viewOrderList.setOnClickListener(null);
    viewOrderList = null;
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
    viewTv4.setOnClickListener(null);
    viewTv4 = null;
    viewTv5.setOnClickListener(null);
    viewTv5 = null;

    this.target = null;
  }
}
