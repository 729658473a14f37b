/*
 * Reports an upload's integer result code, message and percent.
 */
package com.elvelor.filedownload;

public interface FileUpLoadCallBack {
   public void onCallBack(int errorCode, String msg, int percent);
}
