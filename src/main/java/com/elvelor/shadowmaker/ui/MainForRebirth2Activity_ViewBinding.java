/*
 * Connects MainForRebirth2Activity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches click listeners that call the activity's
 * handler methods; unbind undoes this. Each clickable view is also kept in a field here so unbind
 * can remove its listener. A view that is missing or of the wrong type makes the lookup throw, so
 * the layout ids and these fields must match.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CustomTextView;

public class MainForRebirth2Activity_ViewBinding<T extends MainForRebirth2Activity> implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Each clickable view is kept, one field per click handler, so unbind can detach its listener.
   */
  private View view2131165257;

  private View view2131165258;

  private View view2131165260;

  private View view2131165249;

  private View view2131165254;

  private View view2131165233;

  private View view2131165248;

  @UiThread
  public MainForRebirth2Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // All ten field views are found before any listener is attached, so a missing field view stops
    // binding before any listener is set.
    target.mTV_original = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_original_price, "field \'mTV_original\'", TextView.class);
    target.mTV_price = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_price, "field \'mTV_price\'", TextView.class);
    target.mIV_current_price = Utils.findRequiredViewAsType(source, R.id.activity_main_current_price_iv, "field \'mIV_current_price\'", ImageView.class);
    target.mLL_app_manager = Utils.findRequiredViewAsType(source, R.id.activity_main_app_manager_ll, "field \'mLL_app_manager\'", LinearLayout.class);
    target.mLL_price = Utils.findRequiredViewAsType(source, R.id.activity_main_price_ll, "field \'mLL_price\'", LinearLayout.class);
    target.mCTV_ad = Utils.findRequiredViewAsType(source, R.id.activity_main_ctv, "field \'mCTV_ad\'", CustomTextView.class);
    target.mRL_loading = Utils.findRequiredViewAsType(source, R.id.setting_app_load_rl, "field \'mRL_loading\'", RelativeLayout.class);
    target.mTV_load_info = Utils.findRequiredViewAsType(source, R.id.setting_app_load_info_tv, "field \'mTV_load_info\'", TextView.class);
    target.mTV_saledesc = Utils.findRequiredViewAsType(source, R.id.activity_main_app_saleDesc_tv, "field \'mTV_saledesc\'", TextView.class);
    target.mTV_kefu = Utils.findRequiredViewAsType(source, R.id.activity_main_kefu_tv, "field \'mTV_kefu\'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv1, "method \'doAppManager\'");
    view2131165257 = view;
    // A DebouncingOnClickListener blocks further clicks until a posted re-enable runs, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAppManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv2, "method \'doDuiHuan\'");
    view2131165258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDuiHuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv4, "method \'doFaq\'");
    view2131165260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_enter_menu_iv, "method \'doJumpToAppInfo\'");
    view2131165249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doJumpToAppInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_feedback_tv, "method \'doFeedBack\'");
    view2131165254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_add_white_tv, "method \'doaddWhite\'");
    view2131165233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doaddWhite();
      }
    });
    // Taps on the make button are debounced like the others; the activity's own call to doMake
    // after a permission grant does not go through this listener.
    view = Utils.findRequiredView(source, R.id.activity_main_enter_make_tv, "method \'doMake\'");
    view2131165248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMake();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Clears all ten view fields of the activity, detaches all seven listeners and drops target,
    // so the activity no longer holds the layout's views. A second call finds target null and
    // throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTV_original = null;
    target.mTV_price = null;
    target.mIV_current_price = null;
    target.mLL_app_manager = null;
    target.mLL_price = null;
    target.mCTV_ad = null;
    target.mRL_loading = null;
    target.mTV_load_info = null;
    target.mTV_saledesc = null;
    target.mTV_kefu = null;

    view2131165257.setOnClickListener(null);
    view2131165257 = null;
    view2131165258.setOnClickListener(null);
    view2131165258 = null;
    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165249.setOnClickListener(null);
    view2131165249 = null;
    view2131165254.setOnClickListener(null);
    view2131165254 = null;
    view2131165233.setOnClickListener(null);
    view2131165233 = null;
    view2131165248.setOnClickListener(null);
    view2131165248 = null;

    this.target = null;
  }
}
