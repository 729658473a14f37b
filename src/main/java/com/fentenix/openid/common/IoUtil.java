package com.fentenix.openid.common;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO工具
 */
public final class IoUtil {

	/**
	 * Closes the stream, if there is one, ignoring a failure to close.
	 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			// nothing left to do with a stream that will not close
		}
	}
}
