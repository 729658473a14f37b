/*
 * Closes the common web screen by finishing its activity when the attached view is clicked.
 */
package com.fentenix.openid.channel.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final CommonWebActivity activity;

	FinishClickListener(CommonWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}

}
