/*
 * Copies the new-username field of the modify-username screen into newUserName with spaces
 * removed, then asks the activity to refresh its submit button.
 */
package com.fentenix.openid.channel.ui;

import com.fentenix.openid.channel.util.InputWatcher;

final class ModifyUserNameFieldWatcher implements InputWatcher.OnInputChangeListener {

	final ModifyUserNameActivity activity;

	ModifyUserNameFieldWatcher(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.newUserName = activity.newUserNameEdit.getText().toString()
				.trim().replaceAll(" ", "");
		activity.updateSubmitButton();
	}

}
