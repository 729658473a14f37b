/*
 * Reacts to edits of the bind screen's verification-code field. It stores the code with spaces
 * removed on the activity, sets the code input's state to 0 when the code is empty or 1 otherwise,
 * and then has the activity re-evaluate its submit button.
 */
package com.fentenix.openid.channel.ui;

import android.text.TextUtils;

import com.fentenix.openid.channel.util.InputWatcher;

final class BindCodeWatcher implements InputWatcher.OnInputChangeListener {

	final BindPhoneActivity activity;

	BindCodeWatcher(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		// Trimming and then removing every space turns " 12 34 " into "1234" before the emptiness
		// check.
		activity.verifyCode = activity.codeEdit.getText().toString().trim()
				.replaceAll(" ", "");
		if (TextUtils.isEmpty(activity.verifyCode))
			activity.codeInput.setInputState(0);
		else
			activity.codeInput.setInputState(1);
		activity.updateSubmitButton();
	}

}
