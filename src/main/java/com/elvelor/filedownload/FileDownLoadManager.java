/*
 * A lazily created singleton that keeps an application context and starts the download service,
 * passing the file URL and version name as intent extras. init must run before startDownFile,
 * because startDownFile builds its Intent from the stored context.
 */
package com.elvelor.filedownload;

import android.content.Context;
import android.content.Intent;

import com.elvelor.filedownload.notify.Constant;
import com.elvelor.filedownload.service.DownloadService;

public class FileDownLoadManager {

    private static FileDownLoadManager instance;
    private Context context;

    public static FileDownLoadManager getInstance() {
        if (instance == null) {
            instance = new FileDownLoadManager();
        }
        return instance;
    }

    /**
     * Also creates the download and error-log folders through Constant before any download is
     * started.
     */
    public void init(Context context){

        this.context = context;

        //初始化导入工具类
        Constant.getInstance().init();
    }

    public void startDownFile(String url, String versionName) {

        Intent intent=new Intent(context,DownloadService.class);
        // The service gets these values only under these exact key strings.
        intent.putExtra("url",url);
        intent.putExtra("versionName",versionName);
        context.startService(intent);
    }
    public void startDownFile(String url, FileDownLoadCallBack callBack){
    }

    public Context getContext() {
        return context;
    }
}
