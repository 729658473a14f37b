/*
 * Watches the bind screen's phone field. It stores the number without spaces and cancels a pending
 * code request when the number changes during a countdown. It then enables the get-code button
 * only for an 11-character number and refreshes the submit button.
 */
package com.fentenix.openid.channel.ui;

import android.widget.Toast;

import com.fentenix.openid.channel.util.InputWatcher;
import com.fentenix.openid.channel.util.ResourceUtil;

final class BindPhoneNumberWatcher implements InputWatcher.OnInputChangeListener {

	final BindPhoneActivity activity;

	BindPhoneNumberWatcher(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onInputChanged() {
		activity.phone = activity.phoneEdit.getText().toString().trim()
				.replaceAll(" ", "");
		// the number changed after a code was requested: start over
		if ((!this.activity.getCodeButton.getText().equals(ResourceUtil.getString(activity.context, "ipay_openid_get_verifycode")))
				&& (activity.codeRequested)) {
			// The button text differs from the get-code label while a countdown runs, so together
			// with codeRequested this detects a number edited after a code was sent. The toast,
			// button reset, timer cancel and cleared code field make the user request a new code.
			Toast.makeText(
					activity.context,
					ResourceUtil.getString(activity.context,
							"ipay_openid_bind_phone_changed"),
					Toast.LENGTH_SHORT).show();
			this.activity.resetCodeButton();
			if (this.activity.countdownTimer != null)
				activity.countdownTimer.cancel();
			activity.codeEdit.setText("");
			activity.submitButton.setEnabled(false);
		}
		// The number must be exactly 11 characters and must not start with '0'. For example,
		// "12345678901" enables the button, while "01234567890" or a 10-digit number disables it.
		if ((activity.phone.length() == 11)
				&& (activity.phone.charAt(0) != '0'))
			activity.getCodeButton.setEnabled(true);
		else
			activity.getCodeButton.setEnabled(false);
		activity.updateSubmitButton();
	}

}
