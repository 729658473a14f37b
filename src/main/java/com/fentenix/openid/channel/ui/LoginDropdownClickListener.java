/*
 * Opens or closes the login screen's saved-account dropdown. The dropdown view's Boolean tag
 * records whether the list is open, so a tap either resets it or opens it. The tag must already
 * hold a Boolean, or the cast fails.
 */
package com.fentenix.openid.channel.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;

final class LoginDropdownClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginDropdownClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// the tag tells whether the account list is open
		if (((Boolean) activity.accountDropdown.getTag()).booleanValue()) {
			// When the list is already open, the tap is handed to resetAccountDropdown.
			this.activity.resetAccountDropdown();
		} else {
			// The tag is marked open before the popup appears, and the up-arrow icon shows the
			// open state.
			activity.accountDropdown.setTag(Boolean.valueOf(true));
			Drawable drawable = ResourceUtil
					.getDrawable(activity.context, "ipay_openid_arrow_up");
			// setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
			// width and height.
			drawable.setBounds(0, 0,
					drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			activity.accountDropdown.setCompoundDrawables(
					drawable, null, null, null);
			// The popup is built on the first open and reused on later taps.
			if (this.activity.accountPopup == null)
				this.activity.initAccountPopup();
			activity.accountPopup.showAsDropDown(activity.accountInput);
			activity.accountEdit.clearFocus();
		}
	}

}
