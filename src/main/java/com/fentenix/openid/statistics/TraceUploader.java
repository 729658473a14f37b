package com.fentenix.openid.statistics;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fentenix.crash.CrashHandler;
import com.fentenix.openid.channel.network.HttpHelper;
import com.fentenix.openid.common.IoUtil;
import com.fentenix.openid.net.NetworkUtil;
import com.fentenix.openid.net.http.HttpSender;
import com.fentenix.openid.service.protocol.DeviceInfo;
import com.fentenix.openid.service.protocol.SoftListInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TraceUploader implements Runnable {
	private static final String TAG = "TraceSender";
	private static final String SUCCESS_DATA = "what_data_success";
	private static final String SUCCESS_SOFT_DATA = "soft_list_data";
	private static final String SUCCESS_USER_EVENT_DATA = "event_data";
	
	private static final String SUCCESS_EXCEPTION_DATA = "exception_data";
	private Thread worker = null;
	private static final int maxEntries = 200;
	private Handler handler = null;
	public static String primaryUrl = "https://data.samplesdk.example/useractive";
	public static String backupUrl ="https://backup-data.samplesdk.example/useractive";

	public static String primaryUrlMirror = "https://data.samplesdk.example/useractive";
	public static String backupUrlMirror ="https://backup-data.samplesdk.example/useractive";

	private  HttpHelper.ProxyMode sendMode =HttpHelper.ProxyMode.NeverTry;
	protected String proxyHost;
	private TraceUploader(Handler handler) {
		this.handler = handler;
	}

	private static  JSONArray readEntries(BufferedReader reader)
			throws IOException, JSONException {
		JSONArray entries = new JSONArray();
		for (int i = 0; i < maxEntries; i++) {
			String line = reader.readLine();
			if (line == null) {
				break;
			}
			if (line.length() > 0) {
				JSONObject event = new JSONObject(line);
				entries.put(i, event);
			}
		}
		return entries;
	}
	private void sendResult(int what, String successType) {
		Message msg = new Message();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString(SUCCESS_DATA, successType);
		msg.setData(data);
		if (handler != null) {
			if (handler.hasMessages(what))
				handler.removeMessages(what);
			handler.sendMessage(msg);
		}
	}
	
	
	 public static void start( Handler handler){
	        TraceUploader sender = new TraceUploader(handler);
	        if (sender.worker == null) {
	            sender.worker = new Thread(sender, "samplesdk.statistics.Upload");
	        }
	        if (!sender.worker.isAlive()) {
	            sender.worker.start();
	        }
	    }
	 
	 private boolean sendVia(String url,String requestHost, String method,byte[] entity){
		 boolean success=false;
		 if (url == null || url.length()<=0) {
	            return success;
	        }
		   HttpSender sender = HttpSender.getInstance();
	        switch (sendMode) {
	            case NeverTry:
	                success = HttpSender.isSuccess(sender.request(url, method, entity, null, requestHost));
	                if (success) {
	                    sendMode = HttpHelper.ProxyMode.Direct;
	                } else if (NetworkUtil.isProxyAvailable()) {
	                    success = HttpSender.isSuccess(sender.request(url, method, entity, HttpHelper.ProxyInfo.DEFAULT, requestHost));
	                    if (success) {
	                        sendMode = HttpHelper.ProxyMode.ViaProxy;
	                    }
	                }
	                break;
	            case Direct:
	                success = HttpSender.isSuccess(sender.request(url, method, entity, null, requestHost));
	                break;
	            case ViaProxy:
	                success = HttpSender.isSuccess(sender.request(url, method, entity, HttpHelper.ProxyInfo.DEFAULT, requestHost));
	                break;

	        }
	        return success;
	 }
	 
	 private boolean sendTo(String method, byte[] entity){
		 boolean success = false;
	        URL url;
			try {
				url = new URL(backupUrlMirror);
				success = sendVia(primaryUrlMirror, url.getHost(), method, entity);
		        if (!success) {
		            if (proxyHost != null) {
		                success = sendVia(proxyHost, null, method, entity);
		            }
		        }
			} catch (MalformedURLException e1) {
			}
	        return success;
	 }
	 private boolean send( byte[] data){
		 boolean success=false;
		 try {
			 success=sendTo("POST",data);
		} catch (Exception e) {
			  Log.e("TraceSender", "Trace Send Failed", e);
		}
		 
		 return success;
	 }

	@Override
	public final void run() {
		File logFile = Tracer.getLogFile();
		File crashLog = CrashHandler.getInstance().getLogFile();
			SoftListInfo softList = SoftListInfo.getInstance();
		String successType = SUCCESS_USER_EVENT_DATA;
		if ((logFile != null && logFile.exists() && logFile.length() != 0)|| (crashLog != null  && crashLog.exists()&& crashLog.length() != 0)||softList.getSoftListSize()!=0) {
			try {
				JSONObject root = new JSONObject();
				root.put("header", Tracer.headerInfo.toJson());
				root.put("DeviceInfo", DeviceInfo.getInstance().toJson());
				root.put("AppInfo",Tracer.appInfo.toJson());
				root.put("UserInfo", Tracer.userInfo.toJson());
				JSONArray jsonArray=softList.getOnceJsonArray();
				if(jsonArray != null){
					root.put("softlist",jsonArray);
					successType = SUCCESS_SOFT_DATA;
				}else{
				if (logFile != null && logFile.exists() && logFile.length() != 0) {
					BufferedReader reader = new BufferedReader(new FileReader(
							logFile));
					JSONArray entries = readEntries(reader);
					if (entries != null && entries.length() > 0) {
						root.put("EventArray", entries);
					}
					IoUtil.close(reader);
					successType = SUCCESS_USER_EVENT_DATA;
				}
				if(crashLog != null && crashLog.exists() && crashLog.length() != 0){
					BufferedReader reader = new BufferedReader(
						new FileReader(crashLog));
					JSONArray entries = readEntries(reader);
					if (entries != null && entries.length() > 0) {
						root.put("ExCeptionArray", entries);
					}
					IoUtil.close(reader);
					successType = SUCCESS_EXCEPTION_DATA;
				}
				}
				boolean send = send(root.toString().getBytes());
				if (send) {
					sendResult(1026, successType);
					Log.i(TAG, "END samplesdk statistics Upload SUCCESS!");
				} else {
					sendResult(1027, successType);
					Log.e(TAG, "END samplesdk statistics Upload FAILED!");
				}
			} catch (IOException e) {
				sendResult(1027, successType);
				Log.e(TAG, "END samplesdk statistics Upload FAILED!", e);
			} catch (JSONException e) {
				sendResult(1027, successType);
				Log.e(TAG, "END samplesdk statistics Upload FAILED!", e);
			} catch (Exception e) {
				sendResult(1027, successType);
				Log.e(TAG, "END Exception ERROR!", e);
			}
		} else {
			sendResult(1026, SUCCESS_USER_EVENT_DATA);
			Log.e(TAG, "Needn't upload statistics log~~~~");
		}

	}

}
