/*
 * Watches the unbind screen's code field: it stores the code without spaces and enables submit
 * only when the code has exactly six characters and a code has been requested.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class UnbindCodeWatcher implements InputWatcher.OnInputChangeListener {

	final UnbindPhoneActivity activity;

	UnbindCodeWatcher(UnbindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.verifyCode = this.activity.codeEdit.getText().toString().trim()
				.replace(" ", "");
		// For example, "123456" enables submit after a code request, while "12345", or any code
		// entered before a request, keeps submit disabled.
		if ((this.activity.verifyCode.length() == 6)
				&& (this.activity.codeRequested)) {
			activity.submitButton.setEnabled(true);
		} else
			activity.submitButton.setEnabled(false);

	}

}
