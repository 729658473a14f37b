/*
 * Wires MainActivityRebirth's annotated fields and click methods to views in a layout and later
 * undoes that wiring. The constructor looks up each required view and assigns it to the activity's
 * field. It attaches debouncing click listeners that call the matching activity method and keeps
 * each clicked view so unbind can detach its listener. unbind nulls every bound field and
 * listener; it works once, and a second call throws.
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

public class MainActivityRebirth_ViewBinding<T extends MainActivityRebirth> implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * Clicked views are held only so unbind can remove their listeners.
   */
  private View view2131165261;

  private View view2131165257;

  private View view2131165258;

  private View view2131165259;

  private View view2131165260;

  private View view2131165249;

  private View view2131165212;

  private View view2131165248;

  @UiThread
  public MainActivityRebirth_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type, using the quoted
    // text in the message.
    target.mIV_round = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_round_iv, "field 'mIV_round'", ImageView.class);
    target.mTV_original = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_original_price, "field 'mTV_original'", TextView.class);
    target.mTV_price = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_price, "field 'mTV_price'", TextView.class);
    target.mLL_app_manager = Utils.findRequiredViewAsType(source, R.id.activity_main_app_manager_ll, "field 'mLL_app_manager'", LinearLayout.class);
    // The price layout is both a bound field and a click target, so it is found once and then cast
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.activity_main_price_ll, "field 'mLL_price' and method 'doMakePrice'");
    target.mLL_price = Utils.castView(view, R.id.activity_main_price_ll, "field 'mLL_price'", LinearLayout.class);
    view2131165261 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMakePrice();
      }
    });
    target.mTV_kf = Utils.findRequiredViewAsType(source, R.id.activity_main_kefu_tv, "field 'mTV_kf'", CustomTextView.class);
    target.mCTV_ad = Utils.findRequiredViewAsType(source, R.id.activity_main_ctv, "field 'mCTV_ad'", CustomTextView.class);
    target.mRL_loading = Utils.findRequiredViewAsType(source, R.id.setting_app_load_rl, "field 'mRL_loading'", RelativeLayout.class);
    target.mTV_load_info = Utils.findRequiredViewAsType(source, R.id.setting_app_load_info_tv, "field 'mTV_load_info'", TextView.class);
    target.mTV_saledesc = Utils.findRequiredViewAsType(source, R.id.activity_main_app_saleDesc_tv, "field 'mTV_saledesc'", TextView.class);
    // The remaining views are click-only: the four manager links, the menu icon, the feedback
    // entry and the make button each route to their own method.
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv1, "method 'doAppManager'");
    view2131165257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAppManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv2, "method 'doDuiHuan'");
    view2131165258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDuiHuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv3, "method 'doWhiteList'");
    view2131165259 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv4, "method 'doFaq'");
    view2131165260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_enter_menu_iv, "method 'doJumpToAppInfo'");
    view2131165249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doJumpToAppInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_app_main_feedback, "method 'doFeedBack'");
    view2131165212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_enter_make_tv, "method 'doMake'");
    view2131165248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doMake();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIV_round = null;
    target.mTV_original = null;
    target.mTV_price = null;
    target.mLL_app_manager = null;
    target.mLL_price = null;
    target.mTV_kf = null;
    target.mCTV_ad = null;
    target.mRL_loading = null;
    target.mTV_load_info = null;
    target.mTV_saledesc = null;

    // Listeners are detached so the views no longer hold the activity through these anonymous
    // classes.
    view2131165261.setOnClickListener(null);
    view2131165261 = null;
    view2131165257.setOnClickListener(null);
    view2131165257 = null;
    view2131165258.setOnClickListener(null);
    view2131165258 = null;
    view2131165259.setOnClickListener(null);
    view2131165259 = null;
    view2131165260.setOnClickListener(null);
    view2131165260 = null;
    view2131165249.setOnClickListener(null);
    view2131165249 = null;
    view2131165212.setOnClickListener(null);
    view2131165212 = null;
    view2131165248.setOnClickListener(null);
    view2131165248 = null;

    this.target = null;
  }
}
