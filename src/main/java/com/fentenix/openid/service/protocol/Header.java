package com.fentenix.openid.service.protocol;

import android.util.Log;

import com.fentenix.openid.apppaysystem.Global;

import org.json.JSONObject;

public class Header {
	public static final String TAG = "Header";
	/** SDK版本编码 */
	public  String version;
	/** 手机系统标识，固定为android */
	public  String sdkType;
	/** SDK版本 */
	public  String sdkVersion = null;
	/** 内部SDK标示*/
	public String statistic_version;
	public  String channelId;// 渠道ID
	public  String appId;// 应用标识
	public  String deviceType;// Pad为平板,phone为移动电话
	public  int platID;// 默认值10000
	/** 初始化位置 **/
	public String initposition;

	public Header(String auth, String sdkvs, String sitId, String aId,String initposition,int platID) {
		version = "";
		sdkType = "android";
		sdkVersion = "1.0";
		statistic_version="openid_cashier";
		channelId = "";
		appId = "";
		deviceType = "";
		this.platID= 10000;
		this.initposition="";

		version = auth;
		sdkType = "android";
		sdkVersion = sdkvs;
		channelId = sitId;
		appId = aId;
		this.initposition=initposition;
		this.platID= platID;
	}
	
	/**直接以JSON形式返回
	 * @return 头信息，失败时为null
	 */
	public JSONObject toJson(){
		JSONObject json = null;
		try {
			Global glob = Global.getInstance();
			
			json = new JSONObject();
			json.put("version", version);
			json.put("statistic_version", statistic_version);
			json.put("sdkType", sdkType);
			json.put("sdkVersion", sdkVersion);
			json.put("channelId", channelId);
			json.put("appId", appId);
			json.put("deviceType", glob.getDeviceType());
			json.put("platID", platID);
			json.put("initposition", initposition);
		} catch (Exception e) {
			Log.e(TAG, "to jason fail why?", e);
			json = null;
		}
		return json;
	}
}
