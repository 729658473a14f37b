/*
 * Applies the same enable rule as RegisterUsernameListener but runs when the password field
 * changes, so editing either field re-evaluates the button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

/**
 *  EditText监听器相关，用于设置“注册”button是否可以点击
 */
final class RegisterPasswordListener implements InputWatcher.OnInputChangeListener {
	final RegisterActivity activity;// 外围Activity方便访问变量

	RegisterPasswordListener(RegisterActivity registerActivity) {
		this.activity = registerActivity;
	}

	@Override
	public final void onInputChanged() {
		// Spaces are stripped before counting, so " a b c d " counts as 4 characters and "a b c"
		// as 3.
		int usernameLen = activity.usernameEdit.getText().toString().trim().replace(" ", "")
				.length();
		int passwdLen = activity.passwordEdit.getText().toString().trim().replace(" ", "")
				.length();
		if ( usernameLen >= 4 && passwdLen >= 6) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}
}
