/*
 * Holds the common header fields sent with each request and read from each response. toJson writes
 * them into a given JSONObject under the key names declared as static strings, and fromJson copies
 * any keys present back into the fields. platId, deviceType and version are static, so one
 * fromJson call changes them for every instance and for other readers such as
 * IpayOpenidApi.statisticsInit.
 */
package com.fentenix.openid.channel.network;

import com.fentenix.openid.apppaysystem.Global;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求和响应的公共参数
 */

public final class CommonParams extends BaseBean {

	public static int platId = 10000;// 平台ID

	public static int deviceType = 100;// 设备类型
	/**
	 * 公共
	 */
	public static String version = "1.0.0.0";// 插件版本
	public static String sdkVersion = "1.1.1";// SDK版本

	public static String keyProVersion = "ProVersion";
	public static String keyPlatId = "PlatID";

	public static String keyCmdId = "CmdID";
	public static String keyDeviceType = "DeviceType";

	public static String keyOsType = "OsType";
	public static String keyTerminalId = "TerminalID";

	public static String keyAcId = "ACID";
	public static String keyVersion = "Version";

	public static String keyTokenId = "TokenID";
	public static String keyRetCode = "RetCode";
	public static String keyErrMsg = "ErrMsg";

	public static String keyCountry = "Country";
	public static String keyLang = "Lang";
	public static String keyCurrency = "Currency";
	public static String keyAction = "Action";



	public int cmdId = 0;
	public int osType = 1;
	public String terminalId = null;
	public String acId = "999";
	public String tokenId = "";
	public int retCode = -1;
	public String errMsg = "";
	public String country = "CHN";
	public int action = 0;
	public String lang = "CHS";// 语言
	public String currency = "RMB";// 交易货币
	public int proVersion = 2;

	/**
	 * A null target returns null; otherwise the same object is filled and returned. ACID is always
	 * written as "999" and TerminalID comes from Global, whatever acId and terminalId hold, and
	 * Action is not written.
	 */
	public final JSONObject toJson(JSONObject json) throws JSONException {
		if (json == null) {
			return null;
		}
		json.put(keyPlatId, platId);
		json.put(keyCmdId, cmdId);
		json.put(keyDeviceType, deviceType);
		json.put(keyOsType, osType);
		json.put(keyProVersion, proVersion);
		json.put(keyTerminalId, Global.getInstance().getTerminalId()); // 终端ID
		json.put(keyAcId, "999");
		json.put(keyVersion, version);
		json.put(keyTokenId, tokenId);
		json.put(keyRetCode, retCode);
		json.put(keyErrMsg, errMsg);
		json.put(keyCountry, country);
		json.put(keyLang, lang);
		json.put(keyCurrency, currency);
		return json;
	}

	/**
	 * Only keys that are present are copied, so absent ones keep their current values. The casts
	 * need exact types: a PlatID sent as the string "10000", or a number parsed as Long, throws
	 * ClassCastException out of this method. Country, Lang and Currency are written by toJson but
	 * not read back here.
	 */
	public final void fromJson(JSONObject json) throws JSONException {
		if (json == null) {
			return;
		}

		if (json.has(keyPlatId)) {
			platId = (Integer) json.get(keyPlatId);
		}

		if (json.has(keyCmdId)) {
			cmdId = (Integer) json.get(keyCmdId);
		}
		if (json.has(keyDeviceType)) {
			deviceType = (Integer) json.get(keyDeviceType);
		}

		if (json.has(keyOsType)) {
			osType = (Integer) json.get(keyOsType);
		}
		if (json.has(keyProVersion)) {
			this.proVersion = (Integer) json.get(keyProVersion);
		}
		if (json.has(keyTerminalId)) {
			terminalId = (String) json.get(keyTerminalId);
		}

		if (json.has(keyAcId)) {
			acId = (String) json.get(keyAcId);
		}
		if (json.has(keyVersion)) {
			version = (String) json.get(keyVersion);
		}

		if (json.has(keyTokenId)) {
			tokenId = (String) json.get(keyTokenId);
		}
		if (json.has(keyRetCode)) {
			retCode = (Integer) json.get(keyRetCode);
		}
		if (json.has(keyAction)) {
			action = (Integer) json.get(keyAction);
		}
		if (json.has(keyErrMsg)) {
			errMsg = (String) json.get(keyErrMsg);
		}
	}
}
