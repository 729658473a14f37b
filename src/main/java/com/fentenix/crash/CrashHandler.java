/*
 * Installs itself as the process-wide default uncaught-exception handler, writes each crash to a
 * size-capped file on external storage, then passes the crash to the handler it replaced or, if
 * there is none, ends the process. Nothing is caught until registerHandler runs. On a crash,
 * uncaughtException calls saveCrash, which turns the cause chain into text, wraps it in an
 * ExceptionInfo and hands it to appendToFile. appendToFile gets its path from getLogFile, which
 * builds it once and caches it in logFile.
 */
package com.fentenix.crash;

import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.fentenix.config.StorageConfig;
import com.fentenix.openid.service.protocol.ExceptionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.Thread.UncaughtExceptionHandler;
import java.util.ArrayList;

/**
 * Manager that handles uncaught exceptions.
 */
public class CrashHandler implements UncaughtExceptionHandler {

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Read when the class loads, before registerHandler can replace it; used as the fallback
	 * target when no previous handler was recorded.
	 */
	private static final UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	private static CrashHandler instance = new CrashHandler();
	/**
	 * Set by the first crash and never cleared, so any later crash, including one raised while
	 * saving or forwarding, returns without being logged or forwarded.
	 */
	private volatile boolean handlingCrash = false;
	private volatile UncaughtExceptionHandler previousHandler;

	/**
	 * Kills the current process by its own pid, then calls System.exit as a second way out if the
	 * process is still running.
	 */
	private static void killProcess() {
		Process.killProcess(Process.myPid());
		System.exit(10);
	}

	public void registerHandler() {
		// Already installed: nothing to do. The check is repeated under the lock so two concurrent
		// callers install the handler only once.
		if (this == Thread.getDefaultUncaughtExceptionHandler()) {
			return;
		}
		synchronized (this) {
			UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			if (this != defaultUncaughtExceptionHandler) {
				if (defaultUncaughtExceptionHandler != this) {
					// Remembers the handler being replaced so uncaughtException can forward
					// crashes to it.
					previousHandler = defaultUncaughtExceptionHandler;
				}
				Thread.setDefaultUncaughtExceptionHandler(this);
			}
		}
	}

	/**
	 * 向文件中写入log，文件超过最大值时清空后重新写入
	 *
	 * @param msg
	 * @param filesize （byte为单位）
	 */
	public synchronized void appendToFile(String msg, int filesize){
		if(msg==null||msg.trim().length()<=0)
			return;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream fos = null;
		File log = getLogFile();
		if(log != null){
			try {
				if (!log.exists()) {
					if (log.getParentFile() != null) {
						log.getParentFile().mkdirs();
					}
					log.createNewFile();
				}
				try {
					// Size cap: once the file holds at least filesize bytes, the next write
					// truncates it and starts over. E.g. with 2048 and a 2100-byte file, the file
					// afterwards holds only msg.
					if(log.length() >= filesize){
						fos = new FileOutputStream(log, false);
					} else {
						fos = new FileOutputStream(log, true);
					}
					fos.write(msg.getBytes("UTF-8"));
					fos.flush();
					fos.close();
				}catch(Throwable e){
					Log.e("UncaughtExceptionManager", "write to file fail!");
				}
				finally{
					if(fos != null){
						fos.close();
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	protected void saveCrash(Thread thread, Throwable ex) {
		ArrayList<String> lines = new ArrayList<String>();
		int max = 3;
		int count = 0;
		String stackTrace = null;
		Throwable current = ex;
		// At most four throwables are read, since count starts at 0 and the loop continues while
		// count <= 3; it also stops once more than 100 lines are collected. stackTrace holds the
		// lines collected, whether the cause chain ends or a limit stops the loop first.
		while ((current != null) && (count <= max) && (lines.size() <= 100)) {
			count++;
			StackTraceElement[] frames = current.getStackTrace();
			if (frames != null) {
				for (StackTraceElement stackTraceElement : frames) {
					lines.add(stackTraceElement.toString());
				}
			}
			current = current.getCause();
			if (current != null) {
				// Each cause gets a "cause by:" header line ahead of its own frames.
				lines.add("cause by:" + current);
			}
		}
		StringBuffer text = new StringBuffer();
		for (String line : lines) {
			text.append(line).append("\n");
		}
		stackTrace = text.toString();
		String log = new ExceptionInfo(ex.toString(), System.currentTimeMillis()+"", stackTrace).toJson();
		// Writes with the 2048-byte cap, so the file holds at most about one previous crash plus
		// the new one.
		appendToFile(log, 2048);
	}
	private File logFile = null;
	private String logFileName = "/iapp_crash.txt";
	public File getLogFile(){
		// The path is built once from StorageConfig's log directory plus "/iapp_crash.txt". If
		// that throws, null is returned, appendToFile writes nothing, and the next call tries
		// again.
		if(logFile == null){
			try{
				StorageConfig config = StorageConfig.getInstance();
				logFile = new File(config.getLogDirectory(),
						logFileName);
			}catch (Exception e){
				return logFile;
			}
		}
		return logFile;
	}

	public File resolveLogFile(){
		if(logFile == null){
			logFile = getLogFile();
		}
		return logFile;
	}

	/*
	 * 不管哪个线程发生异常，在这里都会处理，
	 */
	@Override
	public void uncaughtException(Thread t, final Throwable ex) {
		if (handlingCrash) {
			return; // prevent reentrancy
		}
		handlingCrash = true;
		try {
			saveCrash(t, ex);
		} catch (Throwable e) {
			// ignored
		}
		try {
			// Prefers the handler recorded at registration and otherwise uses the one read at
			// class load. If the chosen handler is null or is this handler, the process is killed;
			// any exception while forwarding also kills it.
			UncaughtExceptionHandler forwardTo = null;
			if (this.previousHandler != null && this.previousHandler != this) {
				forwardTo = this.previousHandler;
			} else {
				forwardTo = defaultHandler;
			}
			if (forwardTo == null || forwardTo == this) {
				killProcess();
			} else {
				forwardTo.uncaughtException(t, ex);
			}
		} catch (Throwable t2) {
			killProcess();
		}
	}
}
