package com.fentenix.openid.device;

/**
 * 网络类型: the kind of network NetworkState.fromInfo reads from a NetworkInfo.
 */
public enum NetworkType {
	NONE("none"), MOBILE_2G("2g"), MOBILE_3G("3g"), MOBILE_4G("4g"), WIFI("wifi"), OTHERS("others");

	private final String name;

	NetworkType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
