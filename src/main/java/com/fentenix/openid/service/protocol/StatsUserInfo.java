package com.fentenix.openid.service.protocol;

import org.json.JSONObject;

/**
 * 用户信息: the "UserInfo" part of the statistics upload. The statistics start before anyone
 * signs in and are given nothing about the user, so the part is empty.
 */
public class StatsUserInfo {

	public JSONObject toJson() {
		return new JSONObject();
	}
}
