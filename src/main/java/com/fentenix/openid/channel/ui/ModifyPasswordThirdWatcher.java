/*
 * Copies the confirm-password field of the modify-password screen into confirmPassword with spaces
 * removed, then asks the activity to refresh its submit button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class ModifyPasswordThirdWatcher implements InputWatcher.OnInputChangeListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordThirdWatcher(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.confirmPassword = activity.confirmPasswordEdit.getText()
				.toString().trim().replaceAll(" ", "");
		activity.updateSubmitButton();
	}

}
