/*
 * Hands the closing of the account popup to resetAccountDropdown, so the dropdown's state follows
 * the closed list.
 */
package com.fentenix.openid.channel.ui;

import android.widget.PopupWindow;

final class LoginPopupDismissListener implements PopupWindow.OnDismissListener {

	final LoginActivity activity;

	LoginPopupDismissListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		activity.resetAccountDropdown();
	}

}
