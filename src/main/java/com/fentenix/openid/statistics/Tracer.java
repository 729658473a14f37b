package com.fentenix.openid.statistics;

import android.app.Activity;

import com.fentenix.crash.CrashHandler;
import com.fentenix.openid.device.AppEnv;
import com.fentenix.openid.service.protocol.AppInfo;
import com.fentenix.openid.service.protocol.Header;
import com.fentenix.openid.service.protocol.StatsUserInfo;

import java.io.File;
import java.util.Map;

public final class Tracer {
	public static Header headerInfo=null;
	public static AppInfo appInfo =null;
	public static StatsUserInfo userInfo=null;
	
	private static FileTracer fileTracer;
	private static volatile  Tracer tracer= null;
	private static int bufferSize=4096;

	public static void flushSoon() {
		AppEnv env = AppEnv.getInstance();
		if (env.isInitialized()) {
			if (fileTracer != null) {
				fileTracer.scheduleUpload(500);
			}
		}
	}
	public static void start( Activity context,Header header,AppInfo app,StatsUserInfo user,String primaryUrl,String backupUrl) {
		AppEnv env = AppEnv.getInstance();
		if (!env.isInitialized()) {
			env.init(context);
			TraceUploader.primaryUrlMirror=primaryUrl;
			TraceUploader.backupUrlMirror=backupUrl;
			fileTracer = new FileTracer(bufferSize,"samplesdk.statistcs.Tracer");
			CrashHandler.getInstance().registerHandler();
			headerInfo=header;
			appInfo=app;
			userInfo=user;
			AppEnv.getInstance().startStatistics();
		    new Thread(new TracerWorker()).start();
		}
	}

	public static void trace( 
			String action,String value, Map map) {
		AppEnv env = AppEnv.getInstance();
		if (env.isInitialized()) {
			if (fileTracer != null) {
				fileTracer.record(action,value, map);
			}
		}
	}
	public static File getLogFile(){
		File logFile=null;
		AppEnv env = AppEnv.getInstance();
		if (env.isInitialized()) {
			if(Tracer.fileTracer != null)
				logFile=FileTracer.getLogFile();
		}
		return logFile;
	}

}
