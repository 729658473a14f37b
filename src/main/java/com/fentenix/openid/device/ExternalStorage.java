package com.fentenix.openid.device;

import android.os.Environment;

/**
 * This class offers a static method for reading the state of external
 * storage(aka, SDCARD).
 */
public final class ExternalStorage {

	public static StorageStat getSdCardInfo() {
		boolean avilable = false;

		String sdCardState = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(sdCardState)
				|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(sdCardState)) {
			avilable = true;
		}

		return !avilable ? null : StorageStat.fromFile(Environment
				.getExternalStorageDirectory());
	}

}
