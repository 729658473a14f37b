/*
 * Binds the action bar and FAQ RecyclerView of AppInfoFAQActivity by looking up their ids in the
 * given source view. unbind clears them again, and it may be called only once.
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

public class AppInfoFAQActivity_ViewBinding<T extends AppInfoFAQActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AppInfoFAQActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or its view is not of the given class; the
        // quoted field name is used in that error message.
        target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.activity_app_info_fag_ca, "field 'mCommonActionbar'", CommonActionbar.class);
        target.mRV_faq = Utils.findRequiredViewAsType(source, R.id.activity_app_info_fag_rv, "field 'mRV_faq'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommonActionbar = null;
        target.mRV_faq = null;

        // Dropping the reference keeps this binding from holding the activity after unbind.
        this.target = null;
    }
}
