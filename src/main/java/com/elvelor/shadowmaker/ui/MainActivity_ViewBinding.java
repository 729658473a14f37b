/*
 * Wires MainActivity's layout to the activity. The constructor looks up each required view inside
 * source, stores seven of them in the target's fields, and gives eight views click listeners that
 * call the matching target methods. The View fields below keep those clicked views so unbind can
 * detach their listeners later. unbind undoes all of this and may run only once, because clearing
 * target marks the binding as spent.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CustomTextView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The bound activity. It is non-null from construction until unbind, and its null value is the
   * only sign that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these fields holds a view that got a click listener, so that unbind can remove it
   * later; the target never sees these references.
   */
  private View kefuTvView;

  private View manager1View;

  private View manager2View;

  private View manager3View;

  private View manager4View;

  private View menuIvView;

  private View feedbackView;

  private View makeTvView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another class;
    // the quoted text only names the field in that error.
    target.mIV_round = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_round_iv, "field 'mIV_round'", ImageView.class);
    target.mTV_original = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_original_price, "field 'mTV_original'", TextView.class);
    target.mTV_price = Utils.findRequiredViewAsType(source, R.id.activity_main_enter_price, "field 'mTV_price'", TextView.class);
    target.mLL_app_manager = Utils.findRequiredViewAsType(source, R.id.activity_main_app_manager_ll, "field 'mLL_app_manager'", LinearLayout.class);
    target.mLL_price = Utils.findRequiredViewAsType(source, R.id.activity_main_price_ll, "field 'mLL_price'", LinearLayout.class);
    // This view is both a field and a click target. It is fetched untyped first, cast for mTV_kf,
    // and then kept in kefuTvView for its listener.
    view = Utils.findRequiredView(source, R.id.activity_main_kefu_tv, "field 'mTV_kf' and method 'doAddQQFriendd'");
    target.mTV_kf = Utils.castView(view, R.id.activity_main_kefu_tv, "field 'mTV_kf'", TextView.class);
    kefuTvView = view;
    // A static flag shared by all DebouncingOnClickListener instances drops further clicks until
    // the main thread runs its re-enable post. So two quick taps, even on different bound views,
    // call only one target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAddQQFriendd();
      }
    });
    target.mCTV_ad = Utils.findRequiredViewAsType(source, R.id.activity_main_ctv, "field 'mCTV_ad'", CustomTextView.class);
    // The four manager views have click methods but no fields on the target, so only manager1View
    // to manager4View reference them.
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv1, "method 'doAppManager'");
    manager1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAppManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv2, "method 'doDuiHuan'");
    manager2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDuiHuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv3, "method 'doWhiteList'");
    manager3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWhiteList();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_manager_tv4, "method 'doFaq'");
    manager4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_enter_menu_iv, "method 'doJumpToAppInfo'");
    menuIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doJumpToAppInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_app_main_feedback, "method 'doFeedBack'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFeedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_main_enter_make_tv, "method 'doMake'");
    makeTvView = view;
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
    // A second unbind throws here instead of dereferencing the view fields that the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's view fields means the activity stops referencing the layout after
    // unbinding.
    target.mIV_round = null;
    target.mTV_original = null;
    target.mTV_price = null;
    target.mLL_app_manager = null;
    target.mLL_price = null;
    target.mTV_kf = null;
    target.mCTV_ad = null;

    // Each listener captures target, so removing it cuts the path from these views back to the
    // activity.
    kefuTvView.setOnClickListener(null);
    kefuTvView = null;
    manager1View.setOnClickListener(null);
    manager1View = null;
    manager2View.setOnClickListener(null);
    manager2View = null;
    manager3View.setOnClickListener(null);
    manager3View = null;
    manager4View.setOnClickListener(null);
    manager4View = null;
    menuIvView.setOnClickListener(null);
    menuIvView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    makeTvView.setOnClickListener(null);
    makeTvView = null;

    // Nulling target last makes it the marker that the check at the top of unbind reads.
    this.target = null;
  }
}
