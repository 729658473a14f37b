/*
 * Copies the new-password field of the modify-password screen into newPassword with spaces
 * removed, then asks the activity to refresh its submit button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class ModifyPasswordSecondWatcher implements InputWatcher.OnInputChangeListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordSecondWatcher(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.newPassword = activity.newPasswordEdit.getText()
				.toString().trim().replaceAll(" ", "");
		activity.updateSubmitButton();
	}

}
