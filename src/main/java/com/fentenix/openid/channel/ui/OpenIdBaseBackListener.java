package com.fentenix.openid.channel.ui;

import android.view.View;

final class OpenIdBaseBackListener implements View.OnClickListener {

	final OpenIdBaseActivity activity;

	OpenIdBaseBackListener(OpenIdBaseActivity paramOpenIdBaseActivity) {
		activity = paramOpenIdBaseActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.closeUnlessLogin();
	}

}
