package com.fentenix.openid.device;

/**
 * 接入点: the APN a mobile connection goes through, by its name (e.g. "cmwap"); NONE when there
 * is none.
 */
public final class AccessPoint {
	public static final AccessPoint NONE = new AccessPoint("");

	private final String name;

	private AccessPoint(String name) {
		this.name = name;
	}

	public static AccessPoint fromName(String name) {
		return name == null || name.length() == 0 ? NONE : new AccessPoint(name.toLowerCase());
	}

	@Override
	public String toString() {
		return name;
	}
}
