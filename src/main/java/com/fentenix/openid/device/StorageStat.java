/*
 * Records the free and total bytes of the filesystem holding a directory, using StatFs. fromFile
 * multiplies block counts by the block size. Any failure, including a null target, leaves both
 * counts at 0.
 */
package com.fentenix.openid.device;

import android.os.StatFs;

import java.io.File;

public final class StorageStat {
	private File directory;
	private long availableBytes;
	private long totalBytes;

	public final long getAvailableBytes() {
		return availableBytes;
	}

	public static StorageStat fromFile(File target) {
		StorageStat info = new StorageStat();

		info.directory = target;

		try {
			StatFs stat = new StatFs(target.getAbsolutePath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			long availableBlocks = stat.getAvailableBlocks();

			// Example: 1000 available blocks of 4096 bytes give 4,096,000 available bytes. The
			// arithmetic is done in long so large volumes do not overflow int.
			info.totalBytes = totalBlocks * blockSize;
			info.availableBytes = availableBlocks * blockSize;
		} catch (Exception e) {
			info.availableBytes = 0;
			info.totalBytes = 0;
		}

		return info;
	}

	@Override
	public final String toString() {
		return String.format("[%s : %d / %d]",
				directory == null ? "NULL" : directory.getAbsolutePath(),
				availableBytes, totalBytes);
	}
}
