package com.fentenix.openid.service.protocol;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {
	public static final String TAG = "AppInfo";
	/** 本app的名字appname */
	public  String appName;
	/** 本app的包名pkgname */
	public  String packageName;
	/** 本app的版本号version */
	public  String appVersion;
	/** app安装时间 */
	public  String installationTime;
	/** 安装渠道ID */
	public  String storeId;
	
	
	public AppInfo(String aName,String pName,String appVersion,
			String installationTime,String storeID) {
		appName = "";
		packageName = "";
		this.appVersion = "";
		this.installationTime = "";
		storeId = "";
		appName = aName;
		packageName = pName;
		this.appVersion = appVersion;
		this.installationTime = installationTime;
		storeId = storeID;
		
	}
	
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		try {
			json.put("appName", appName);
			json.put("packageName", packageName);
			json.put("appVersion", appVersion);//App版本 
			json.put("installationTime", installationTime);//App安装时间 
			json.put("storeId", storeId);//安装渠道ID
		} catch (JSONException e) {
			Log.e(TAG, "to jason fail why?", e);
			json=null;
		}
		return json;
	}

}
