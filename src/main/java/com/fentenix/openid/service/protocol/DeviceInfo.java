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
	public JSONObject toJason(){
		JSONObject obj = new JSONObject();
		Global glob = Global.getInstance();
		try {
			obj.put("deviceId", glob.getDeviceID());
			obj.put("mac", glob.getDeviceMacAddress());// Mac地址
			obj.put("TerminalId", glob.getTerminalId());// 终端唯一标识ID
			obj.put("model", glob.getModel());// 手机型号
			obj.put("osVersion", glob.getOsVersion());// 操作系统版本
			obj.put("screen", glob.getScreenDisplay());// 分辨率
			obj.put("country", Locale.getDefault().getCountry());// 国家
			obj.put("language", Locale.getDefault().getLanguage());// 语言
			obj.put("timeZone", glob.getTimeZone());// 时区
			obj.put("network", glob.getNetwork());// 网络类型
			obj.put("IMSI", glob.getCompleteIMSI());// IMSI 
			obj.put("cpuAbi", glob.getCpuInfo());// CPU型号
			obj.put("diskSpace", glob.getDiskSpace());// 磁盘容量
			obj.put("manufacturer", glob.getManufacturer());// 手机生产厂商
			obj.put("displayName", glob.getDisplayName());
			obj.put("androidid", glob.getAndroidId());//AndroidID（返回手机的AndroidID字符串）

			GsmCellLocation location = glob.getGsmLocation();
			if (location != null) {
				obj.put("lac", location.getLac());// 位置区码
				obj.put("cell_id", location.getCid());// 基站编号
			}else{
				obj.put("lac", "");// 位置区码
				obj.put("cell_id", "");// 基站编号
			}
			
			if(isPermitPosition){
				Location loc = glob.getLocation();
				if (loc != null) {
					obj.put("latitude", loc.getLatitude());// 纬度
					obj.put("longitude", loc.getLongitude());// 经度
				}else{
					obj.put("latitude", "");// 纬度
					obj.put("longitude", "");// 经度
				}
			}else{
				obj.put("latitude", "");// 纬度
				obj.put("longitude", "");// 经度
			}
			
		} catch (JSONException e) {
			Log.e(TAG, "to jason fail why?", e);
			obj=null;
		}
		return obj;
	}

	public static boolean isPermitPosition() {
		return isPermitPosition;
	}

	public static void setPermitPosition(boolean permitPosition) {
		isPermitPosition = permitPosition;
	}
}
