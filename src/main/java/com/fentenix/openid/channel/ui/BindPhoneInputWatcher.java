/*
 * Copies the bind screen's password field into activity.password with all spaces removed, then
 * asks the activity to refresh the submit button after each change.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class BindPhoneInputWatcher implements InputWatcher.OnInputChangeListener {

	final BindPhoneActivity activity;

	BindPhoneInputWatcher(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.password = activity.passwordEdit.getText().toString().trim()
				.replaceAll(" ", "");
		activity.updateSubmitButton();
	}

}
