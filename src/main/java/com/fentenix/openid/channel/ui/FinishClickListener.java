package com.fentenix.openid.channel.ui;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final CommonWebActivity activity;

	FinishClickListener(CommonWebActivity paramCommonWebActivity) {
		activity = paramCommonWebActivity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.finish();
	}

}
