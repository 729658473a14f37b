/*
 * Acts as a login listener that reports stats event "100011" on login. The event carries
 * activity.forceLogin, converted to a string, under OpenIsForceLogin.
 */
package com.fentenix.openid.channel.ui;

import java.util.HashMap;

import com.fentenix.openid.channel.util.StatsReporter;

final class LoginStatsCallback implements
		com.fentenix.openid.channel.util.SmsListener.LoginListener {

	final LoginActivity activity;

	LoginStatsCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLogin() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("OpenIsForceLogin", "" + this.activity.forceLogin);
		StatsReporter.onEvent("100011", params);
	}

}
