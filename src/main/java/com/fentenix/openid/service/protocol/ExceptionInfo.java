package com.fentenix.openid.service.protocol;

import android.util.Log;

import com.fentenix.openid.apppaysystem.Global;

import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionInfo {

	/** 异常简要信息 */
	private String summary;
	/** 异常发生时间 */
	private String exTime;
	/** 异常详细信息 */
	private String detail;

	public ExceptionInfo(String summary,String exTime,String detail) {
		this.detail=detail;
		this.exTime=exTime;
		this.summary=summary;
	}
	
	public String getDetail() {
		return detail;
	}
	public String getExTime() {
		return exTime;
	}
	public String getSummary() {
		return summary;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setExTime(String exTime) {
		this.exTime = exTime;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String toJson() {
		String line=null;
		try {
			Global glob = Global.getInstance();
			JSONObject json = new JSONObject();
			json.put("sessionId", glob.getUUID());
			json.put("summary",summary);
			json.put("exTime",exTime);
			json.put("detail",detail);
			line = json.toString()+"\n";
		} catch (JSONException e) {
			Log.e("ExceptionInfo", "to jason fail why?",e);
		}
		return line;
	}
}
