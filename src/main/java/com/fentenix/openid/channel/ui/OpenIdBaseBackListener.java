/*
 * Handles a click on the base screen's back control by calling closeUnlessLogin, which leaves the
 * decision to close with the activity.
 */
package com.fentenix.openid.channel.ui;

import android.view.View;

final class OpenIdBaseBackListener implements View.OnClickListener {

	final OpenIdBaseActivity activity;

	OpenIdBaseBackListener(OpenIdBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.closeUnlessLogin();
	}

}
