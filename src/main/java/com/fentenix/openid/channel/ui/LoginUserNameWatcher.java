/*
 * Tracks the login account field: it stores the account without spaces, clears the password when
 * the user types in this field, and refreshes the login button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class LoginUserNameWatcher implements InputWatcher.OnInputChangeListener {

	final LoginActivity activity;

	LoginUserNameWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.account = activity.accountEdit.getText().toString()
				.trim().replace(" ", "");
		// Only changes made while the field has focus clear the password; text set while the field
		// is unfocused leaves the password as it is.
		if (this.activity.accountEdit.isFocused())
			activity.passwordEdit.setText("");
		activity.updateLoginButtonState();
	}

}
