/*
 * Enables the find-password submit button only when the account has at least four characters, the
 * code has exactly six, and codeSending is set.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class FindPasswordInputWatcher implements InputWatcher.OnInputChangeListener {

	final FindPasswordActivity activity;

	FindPasswordInputWatcher(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		// Lengths are counted after spaces are removed, so "12 34 56" counts as a six-character
		// code.
		int i = activity.accountEdit.getText().toString().trim()
				.replace(" ", "").length();
		int j = activity.verifyCodeEdit.getText().toString().trim()
				.replace(" ", "").length();
		if ((i >= 4) && (j == 6) && (activity.codeSending))
			activity.submitButton.setEnabled(true);
		else
			activity.submitButton.setEnabled(false);
	}

}
