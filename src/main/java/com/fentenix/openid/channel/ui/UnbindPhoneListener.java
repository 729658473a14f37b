/*
 * Runs when the user confirms unbinding in the dialog. It starts the unbind-phone screen, finishes
 * the settings center, and records stats event "100037" with no parameters.
 */
package com.fentenix.openid.channel.ui;

import android.content.Intent;

import com.fentenix.openid.channel.util.StatsReporter;
import com.fentenix.openid.channel.widget.ConfirmDialog;

final class UnbindPhoneListener implements ConfirmDialog.UnbindListener{
	
	final SettingCenterActivity activity;
	
	UnbindPhoneListener(SettingCenterActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onConfirm() {
		Intent intent = new Intent(activity.context, UnbindPhoneActivity.class);
        activity.context.startActivity(intent);
        // The settings center is finished after the new screen starts, so going back from the
        // unbind screen does not return to it.
        activity.finish();
        StatsReporter.onEvent("100037", null);
		
	}

}
