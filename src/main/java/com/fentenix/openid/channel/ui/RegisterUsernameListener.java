/*
 * Re-checks both fields whenever the username changes. It enables the register button only when
 * the username has at least 4 characters and the password at least 6, after spaces are removed.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class RegisterUsernameListener implements InputWatcher.OnInputChangeListener {
	final RegisterActivity activity;

	RegisterUsernameListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public final void onInputChanged() {
		int usernameLen = activity.usernameEdit.getText().toString().trim().replace(" ", "")
				.length();
		int passwdLen = activity.passwordEdit.getText().toString().trim().replace(" ", "")
				.length();
		if (usernameLen >= 4 && passwdLen >= 6) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}
}
