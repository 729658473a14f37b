/*
 * Copies the current-password field of the modify-password screen into oldPassword with spaces
 * removed, then asks the activity to refresh its submit button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class ModifyPasswordFirstWatcher implements InputWatcher.OnInputChangeListener {

	final ModifyPasswordActivity activity;

	ModifyPasswordFirstWatcher(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.oldPassword = activity.passwordEdit.getText().toString()
				.trim().replaceAll(" ", "");
		activity.updateSubmitButton();
	}

}
