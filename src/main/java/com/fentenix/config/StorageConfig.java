/*
 * Where the SDK keeps its files on the device. CrashHandler writes its crash log into
 * getLogDirectory(), and writes only while external storage is mounted, so the directory lies on
 * external storage, beside the statistics files (FileTracer's "samplesdk/statistics").
 */
package com.fentenix.config;

import android.os.Environment;

import java.io.File;

public final class StorageConfig {

	private static final StorageConfig instance = new StorageConfig();

	public static StorageConfig getInstance() {
		return instance;
	}

	public File getLogDirectory() {
		return new File(Environment.getExternalStorageDirectory(), "samplesdk" + File.separator + "log");
	}
}
