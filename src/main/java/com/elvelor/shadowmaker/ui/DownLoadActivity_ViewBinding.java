package com.elvelor.shadowmaker.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.widgets.CommonActionbar;

public class DownLoadActivity_ViewBinding<T extends DownLoadActivity> implements Unbinder {
  protected T target;

  private View view2131165367;

  private View view2131165371;

  private View view2131165368;

  @UiThread
  public DownLoadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCA_title = Utils.findRequiredViewAsType(source, R.id.download_title, "field 'mCA_title'", CommonActionbar.class);
    target.mPB = Utils.findRequiredViewAsType(source, R.id.download_pb, "field 'mPB'", ProgressBar.class);
    target.mTV_pb = Utils.findRequiredViewAsType(source, R.id.download_pb_tv, "field 'mTV_pb'", TextView.class);
    target.mIV_icon = Utils.findRequiredViewAsType(source, R.id.download_dialog_icon, "field 'mIV_icon'", ImageView.class);
    target.mTV_title = Utils.findRequiredViewAsType(source, R.id.download_dialog_title, "field 'mTV_title'", TextView.class);
    target.mTV_desc = Utils.findRequiredViewAsType(source, R.id.download_dialog_desc_tv, "field 'mTV_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download_dialog_cancle_tv, "field 'mTV_cancle' and method 'doRetry'");
    target.mTV_cancle = Utils.castView(view, R.id.download_dialog_cancle_tv, "field 'mTV_cancle'", TextView.class);
    view2131165367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doRetry();
      }
    });
    target.mLL_pb = Utils.findRequiredViewAsType(source, R.id.download_pb_ll, "field 'mLL_pb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.download_dialog_kefu_tv, "field 'mTV_kefu' and method 'doAddQQFriendd'");
    target.mTV_kefu = Utils.castView(view, R.id.download_dialog_kefu_tv, "field 'mTV_kefu'", TextView.class);
    view2131165371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doAddQQFriendd();
      }
    });
    view = Utils.findRequiredView(source, R.id.download_dialog_confirm, "method 'doConfirm'");
    view2131165368 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCA_title = null;
    target.mPB = null;
    target.mTV_pb = null;
    target.mIV_icon = null;
    target.mTV_title = null;
    target.mTV_desc = null;
    target.mTV_cancle = null;
    target.mLL_pb = null;
    target.mTV_kefu = null;

    view2131165367.setOnClickListener(null);
    view2131165367 = null;
    view2131165371.setOnClickListener(null);
    view2131165371 = null;
    view2131165368.setOnClickListener(null);
    view2131165368 = null;

    this.target = null;
  }
}
