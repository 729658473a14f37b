package com.elvelor.shadowmaker.Config;

import android.os.Environment;

import java.io.File;

public class Constants {
	/** 分身安装包的下载目录 */
	public static String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "ShadowMaker" + File.separator + "download";
}
