package com.fentenix.openid.service.protocol;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.fentenix.openid.apppaysystem.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoftListInfo {
	public static final String TAG = "SoftListInfo";

	private static SoftListInfo instance = null;
	private ArrayList jsonArrays = new ArrayList();

	public static SoftListInfo getInstance() {
		if (instance == null)
			instance = new SoftListInfo();
		return instance;
	}

	public JSONArray getOnceJsonArray() {
		if (jsonArrays.size() > 0) {
			return (JSONArray) jsonArrays.remove(0);
		} else {
			return null;
		}
	}

	public int getSoftListSize() {
		return jsonArrays.size();
	}

	/** 将已安装应用列表按每组100个拆分为多个JSONArray */
	public void toSoftArray() {
		Global glob = Global.getInstance();
		Context context = glob.getContext();
		List packages = context.getPackageManager().getInstalledPackages(0);
		try {
			JSONArray jarr = new JSONArray();
			for (int i = 0; i < packages.size(); i++) {
				JSONObject appinfo = new JSONObject();
				PackageInfo packageInfo = (PackageInfo) packages.get(i);
				String appname = packageInfo.applicationInfo.loadLabel(
						context.getPackageManager()).toString();
				String pkgname = packageInfo.packageName;
				String version = packageInfo.versionName;
				appinfo.put("appname", appname);
				appinfo.put("pkgname", pkgname);
				appinfo.put("version", version);

				if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) == 0) {
					appinfo.put("apptype", "1");
				} else {
					appinfo.put("apptype", "0");
				}
				jarr.put(i % 100, appinfo);
				if (i % 100 == 99 || i == packages.size() - 1) {
					jsonArrays.add(jarr);
					jarr = new JSONArray();
					continue;
				}
			}
		} catch (JSONException e) {
		}
	}
}
