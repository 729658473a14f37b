/*
 * Tracks the login password field: it stores the password without spaces and refreshes the login
 * button, and it may discard the saved password.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class LoginPasswordWatcher implements InputWatcher.OnInputChangeListener {

	final LoginActivity activity;

	LoginPasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.password = activity.passwordEdit.getText().toString()
				.trim().replace(" ", "");
		activity.updateLoginButtonState();
		// When usingSavedPassword is set, any value shorter than 16 characters calls
		// clearSavedPassword. For example, deleting one character from a 16-character value
		// triggers it.
		if ((this.activity.usingSavedPassword)
				&& (activity.password.length() < 16))
			activity.clearSavedPassword();
	}

}
