/*
 * Connects DownLoadForRebirthActivity's annotated fields and click handlers to its views when
 * ButterKnife.bind is called, and undoes this in unbind. The constructor looks up each view by id
 * in source, checks its type and writes it into the activity's field. The retry and confirm views
 * also get debounced click listeners that call doRetry and doConfirm. unbind clears every field
 * and both listeners so the views are no longer held, and it may run only once.
 */
package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class DownLoadForRebirthActivity_ViewBinding<T extends DownLoadForRebirthActivity> implements Unbinder {
  protected T target;

  /**
   * These two references exist only so that unbind can remove the click listeners from the retry
   * and confirm views.
   */
  private View view2131165367;

  private View view2131165368;

  @UiThread
  public DownLoadForRebirthActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another type, so layout and field types must stay in step.
    target.mCA_title = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'mCA_title'", CommonActionbar.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.download_pb, "field 'mPB'", ProgressBar.class);
    target.mTV_pb = Utils.findRequiredViewAsType(source, R.id.download_pb_tv, "field 'mTV_pb'", TextView.class);
    target.mIV_icon = Utils.findRequiredViewAsType(source, R.id.download_dialog_icon, "field 'mIV_icon'", ImageView.class);
    target.mTV_desc = Utils.findRequiredViewAsType(source, R.id.download_dialog_desc_tv, "field 'mTV_desc'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks the view's
    // type.
    View view = Utils.findRequiredView(source, R.id.download_dialog_cancle_tv, "field 'mTV_cancle' and method 'doRetry'");
    target.mTV_cancle = Utils.castView(view, R.id.download_dialog_cancle_tv, "field 'mTV_cancle'", TextView.class);
    view2131165367 = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not
    // start two retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRetry();
      }
    });
    target.mRL_pb = Utils.findRequiredViewAsType(source, R.id.download_pb_rl, "field 'mRL_pb'", RelativeLayout.class);
    target.mIV_banner = Utils.findRequiredViewAsType(source, R.id.download_banner_iv, "field 'mIV_banner'", ImageView.class);
    target.mIV_gearwhell_1 = Utils.findRequiredViewAsType(source, R.id.download_gearwheel_1_iv, "field 'mIV_gearwhell_1'", ImageView.class);
    target.mIV_gearwhell_2 = Utils.findRequiredViewAsType(source, R.id.download_gearwheel_2_iv, "field 'mIV_gearwhell_2'", ImageView.class);
    target.mIV_gearwhell_3 = Utils.findRequiredViewAsType(source, R.id.download_gearwheel_3_iv, "field 'mIV_gearwhell_3'", ImageView.class);
    target.mTV_status_info = Utils.findRequiredViewAsType(source, R.id.download_status_info_tv, "field 'mTV_status_info'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_dialog_confirm, "field 'mTV_confirm' and method 'doConfirm'");
    target.mTV_confirm = Utils.castView(view, R.id.download_dialog_confirm, "field 'mTV_confirm'", TextView.class);
    view2131165368 = view;
    // Same debouncing as for retry, so one burst of taps finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCA_title = null;
    target.mPB = null;
    target.mTV_pb = null;
    target.mIV_icon = null;
    target.mTV_desc = null;
    target.mTV_cancle = null;
    target.mRL_pb = null;
    target.mIV_banner = null;
    target.mIV_gearwhell_1 = null;
    target.mIV_gearwhell_2 = null;
    target.mIV_gearwhell_3 = null;
    target.mTV_status_info = null;
    target.mTV_confirm = null;

    view2131165367.setOnClickListener(null);
    view2131165367 = null;
    view2131165368.setOnClickListener(null);
    view2131165368 = null;

    this.target = null;
  }
}
