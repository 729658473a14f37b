/*
 * Reports a download's result code, message, URL, saved path, total bytes and percent.
 */
package com.elvelor.filedownload;

public interface FileDownLoadCallBack {
   public void onCallBack(String errorCode, String msg, String url, String filePath, long totalSize, int percent);
}
