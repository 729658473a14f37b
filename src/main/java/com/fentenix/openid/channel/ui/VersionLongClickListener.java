/*
 * Long-press handler that shows a confirm dialog titled with the version label and containing
 * CommonParams.sdkVersion. Returning false reports the long press as not consumed.
 */
package com.fentenix.openid.channel.ui;

import android.view.View;

import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.channel.widget.ConfirmDialog;
import com.fentenix.openid.channel.network.CommonParams;

final class VersionLongClickListener implements View.OnLongClickListener {
	final OpenIdBaseActivity activity;

	VersionLongClickListener(OpenIdBaseActivity openIdBaseActivity) {
		this.activity = openIdBaseActivity;
	}

	@Override
	public final boolean onLongClick(View v) {
		new ConfirmDialog(activity, ResourceUtil.getString(activity, "ipay_openid_version"), CommonParams.sdkVersion).show();
		return false;
	}
}
