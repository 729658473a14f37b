package com.fentenix.openid.service.protocol;

import android.location.Location;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.fentenix.openid.apppaysystem.Global;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息采集类。
 * 采集数据包含：设备ID、Mac地址、终端标识、手机型号、操作系统版本、分辨率、国家、语言、时区、网络类型、
 * IMSI号码、CPU型号、磁盘容量、生产厂商、AndroidID、基站信息、经纬度
 * 
 */
public class DeviceInfo {
	public static final String TAG = "DeviceInfo";
	private static DeviceInfo instance = null;
	public static boolean isPermitPosition = true;

	public static DeviceInfo getInstance() {
		if (instance == null)
			instance = new DeviceInfo();
		return instance;
	}
	/**直接以JSON形式返回
	 * @return 设备信息，失败时为null
	 */
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		Global glob = Global.getInstance();
		try {
			json.put("deviceId", glob.getDeviceID());
			json.put("mac", glob.getDeviceMacAddress());// Mac地址
			json.put("TerminalId", glob.getTerminalId());// 终端唯一标识ID
			json.put("model", glob.getModel());// 手机型号
			json.put("osVersion", glob.getOsVersion());// 操作系统版本
			json.put("screen", glob.getScreenDisplay());// 分辨率
			json.put("country", Locale.getDefault().getCountry());// 国家
			json.put("language", Locale.getDefault().getLanguage());// 语言
			json.put("timeZone", glob.getTimeZone());// 时区
			json.put("network", glob.getNetwork());// 网络类型
			json.put("IMSI", glob.getCompleteIMSI());// IMSI 
			json.put("cpuAbi", glob.getCpuInfo());// CPU型号
			json.put("diskSpace", glob.getDiskSpace());// 磁盘容量
			json.put("manufacturer", glob.getManufacturer());// 手机生产厂商
			json.put("displayName", glob.getDisplayName());
			json.put("androidid", glob.getAndroidId());//AndroidID（返回手机的AndroidID字符串）

			GsmCellLocation location = glob.getGsmLocation();
			if (location != null) {
				json.put("lac", location.getLac());// 位置区码
				json.put("cell_id", location.getCid());// 基站编号
			}else{
				json.put("lac", "");// 位置区码
				json.put("cell_id", "");// 基站编号
			}
			
			if(isPermitPosition){
				Location loc = glob.getLocation();
				if (loc != null) {
					json.put("latitude", loc.getLatitude());// 纬度
					json.put("longitude", loc.getLongitude());// 经度
				}else{
					json.put("latitude", "");// 纬度
					json.put("longitude", "");// 经度
				}
			}else{
				json.put("latitude", "");// 纬度
				json.put("longitude", "");// 经度
			}
			
		} catch (JSONException e) {
			Log.e(TAG, "to jason fail why?", e);
			json=null;
		}
		return json;
	}

	public static boolean isPermitPosition() {
		return isPermitPosition;
	}

	public static void setPermitPosition(boolean permitPosition) {
		isPermitPosition = permitPosition;
	}
}
