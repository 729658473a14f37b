/*
 * Holds the notification id shared by both notification classes and the app folder paths under
 * external storage, and creates the download and error-log folders when init is called.
 */
package com.elvelor.filedownload.notify;

import android.os.Environment;

import java.io.File;

public class Constant {

    private static Constant instance;

    public static Constant getInstance() {
        if (instance == null) {
            instance = new Constant();
        }
        return instance;
    }

    public void init() {//调用这个方法，为了加载静态变量类


        File fileDown = new File(APPPATH_DOWNLOAD);
        if (!fileDown.exists()) {
            fileDown.mkdirs();
        }

        File fileErrorLog = new File(APPPATH_ERRORLOG);
        if (!fileErrorLog.exists()) {
            fileErrorLog.mkdirs();
        }

    }

    //定义公有的全局变量
    //下载通知的ID
    public static int NOTIFY_DOWNLOAD = 10;


    //APP保存路径
    public static String APPPATH_ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator + "jshdc";
    /**
     * Static fields initialize in the order they are declared, so the root path has to stay above
     * the paths built from it.
     */
    public static String APPPATH_DOWNLOAD = APPPATH_ROOT + File.separator + "Download";
    public static String APPPATH_ERRORLOG = APPPATH_ROOT + File.separator + "ErrorLog";

}
