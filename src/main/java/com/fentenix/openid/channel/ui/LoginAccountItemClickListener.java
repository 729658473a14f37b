/*
 * Handles a tap on a saved-account row in the login dropdown. The activity selects the account at
 * that position, and the popup is then dismissed if it is still showing.
 */
package com.fentenix.openid.channel.ui;

import android.view.View;
import android.widget.AdapterView;

final class LoginAccountItemClickListener implements
		AdapterView.OnItemClickListener {

	final LoginActivity activity;

	LoginAccountItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		activity.selectAccount(position);
		// The null and showing checks avoid dismissing a popup that was never created or is
		// already closed.
		if ((this.activity.accountPopup != null)
				&& (activity.accountPopup.isShowing()))
			activity.accountPopup.dismiss();
	}

}
