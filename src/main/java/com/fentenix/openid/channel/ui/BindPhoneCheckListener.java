/*
 * Saves the bind screen's checkbox state for each user through the activity's userPreference:
 * checking stores true under the current username and unchecking stores false.
 */
package com.fentenix.openid.channel.ui;

import android.widget.CompoundButton;

final class BindPhoneCheckListener implements CompoundButton.OnCheckedChangeListener {

	final BindPhoneActivity activity;

	BindPhoneCheckListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			// True is saved only when both the preference store and the user info are present.
			if ((activity.userPreference != null) && (activity.userInfo != null)) {
				this.activity.userPreference.saveChecked(this.activity.userInfo.getUsername(), true);
			}
		} else
			activity.userPreference.saveChecked(this.activity.userInfo.getUsername(), false);
	}

}
