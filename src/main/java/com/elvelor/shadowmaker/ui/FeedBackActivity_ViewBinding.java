/*
 * Binds FeedBackActivity's four view fields by id and hooks the send button to doFeedBack through
 * a debounced listener. unbind reverses both and may be called only once.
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

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  /**
   * The send button has no field in the activity, so this reference is the only way unbind can
   * remove its listener.
   */
  private View view2131165228;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.activityFeedBackCb = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_cb, "field 'activityFeedBackCb'", CommonActionbar.class);
    target.activityFeedBackOpinionEt = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_opinion_et, "field 'activityFeedBackOpinionEt'", EditText.class);
    target.activityFeedBackContactInfoEt = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_contact_info_et, "field 'activityFeedBackContactInfoEt'", EditText.class);
    target.activityFeedBackPb = Utils.findRequiredViewAsType(source, R.id.activity_feed_back_pb, "field 'activityFeedBackPb'", ProgressBar.class);
    // The button is looked up only for its click handler; a missing id makes binding fail with a
    // message naming doFeedBack.
    View view = Utils.findRequiredView(source, R.id.activity_feed_back_bt, "method 'doFeedBack'");
    view2131165228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doFeedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // this.target is nulled at the end of unbind, so calling it a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityFeedBackCb = null;
    target.activityFeedBackOpinionEt = null;
    target.activityFeedBackContactInfoEt = null;
    target.activityFeedBackPb = null;

    view2131165228.setOnClickListener(null);
    view2131165228 = null;

    this.target = null;
  }
}
