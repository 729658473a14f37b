package com.fentenix.openid.channel.ui;

import android.view.View;
import android.widget.AdapterView;

final class LoginAccountItemClickListener implements
		AdapterView.OnItemClickListener {

	final LoginActivity activity;

	LoginAccountItemClickListener(LoginActivity paramLoginActivity) {
		activity = paramLoginActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		activity.selectAccount(paramInt);
		if ((this.activity.accountPopup != null)
				&& (activity.accountPopup.isShowing()))
			activity.accountPopup.dismiss();
	}

}
