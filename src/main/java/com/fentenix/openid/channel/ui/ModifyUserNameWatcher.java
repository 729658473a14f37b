/*
 * Copies the password field of the modify-username screen into password with spaces removed, then
 * asks the activity to refresh its submit button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class ModifyUserNameWatcher implements InputWatcher.OnInputChangeListener {

	final ModifyUserNameActivity activity;

	ModifyUserNameWatcher(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.password = activity.passwordEdit.getText().toString()
				.trim().replaceAll(" ", "");
		activity.updateSubmitButton();
	}

}
