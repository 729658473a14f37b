/*
 * Watches the account field on the find-password screen. It stores the account without spaces and
 * resets the code flow when the account is edited during an active code countdown. It enables the
 * get-code button once the account has at least four characters.
 */
package com.fentenix.openid.channel.ui;

import android.widget.Toast;

import com.fentenix.openid.channel.util.InputWatcher;
import com.fentenix.openid.channel.util.ResourceUtil;

final class FindPasswordAccountWatcher implements InputWatcher.OnInputChangeListener {

	final FindPasswordActivity activity;

	FindPasswordAccountWatcher(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.account = activity.accountEdit.getText().toString()
				.trim().replace(" ", "");
		// the account changed after a code was requested: start over
		if ((!activity.getCodeButton.getText().equals(ResourceUtil.getString(activity.context, "ipay_openid_get_verifycode")))
				&& (activity.codeSending)) {
			// When the get-code button is not showing its normal label and codeSending is set, a
			// code was already requested for the earlier account. The toast, timer reset and
			// cancel, and cleared fields then force a new request.
			Toast.makeText(
					activity.context,
					ResourceUtil.getString(activity.context,
							"ipay_openid_account_changed_hint"),
					Toast.LENGTH_SHORT).show();
			activity.countdownTimer.resetButton();
			if (activity.countdownTimer != null)
				activity.countdownTimer.cancel();
			activity.accountInput.setInputText("");
			activity.verifyCodeEdit.setText("");
			activity.submitButton.setEnabled(false);
		}
		// For example, "abc" keeps the get-code button disabled and "abcd" enables it.
		if (activity.account.length() >= 4)
			activity.getCodeButton.setEnabled(true);
		else
			activity.getCodeButton.setEnabled(false);
	}

}
