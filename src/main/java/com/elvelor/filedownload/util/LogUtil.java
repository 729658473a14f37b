/*
 * Wraps android.util.Log under the single tag LogUtil and prefixes every message with the class,
 * method and line of its caller, found by walking the current stack.
 */
package com.elvelor.filedownload.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        Log.i(TAG, getLogTitle() + msg);
    }

    public static void i(String msg, Throwable throwable) {
        Log.i(TAG, getLogTitle() + msg, throwable);
    }

    public static void e(String msg) {
        Log.e(TAG, getLogTitle() + msg);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, getLogTitle() + msg, throwable);
    }

    public static void d(String msg) {
        Log.d(TAG, getLogTitle() + msg);
    }

    public static void d(String msg, Throwable throwable) {
        Log.d(TAG, getLogTitle() + msg, throwable);
    }

    /**
     * 得到打印日志的标题
     */
    private static String getLogTitle() {
        // Depth 4 counts past the stack-walking frames, getLogTitle and the public LogUtil method.
        // Each public method calls getLogTitle directly, so the depth is the same for all six.
        // Shorter traces are clamped to the last element. The prefix looks like
        // [pkg.Foo.bar():lineNumber=42].
        int stackDepth = 4;
        StringBuilder builder = new StringBuilder();
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements.length <= stackDepth) {
            stackDepth = elements.length - 1;
        }
        builder.append("[");
        builder.append(elements[stackDepth].getClassName()).append(".");
        builder.append(elements[stackDepth].getMethodName()).append("()").append(":");
        builder.append("lineNumber=").append(elements[stackDepth].getLineNumber());
        builder.append("]");
        return builder.toString();
    }
}
