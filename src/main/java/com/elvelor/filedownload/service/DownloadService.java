/*
 * Runs one app-update download at a time: a start reads the url and versionName extras, shows a
 * progress notification and starts DownFile on a worker thread. The download callback only posts
 * Messages to handler, so progress, completion, failure and every change to isDownLoading happen
 * on the main thread. At 100 percent the file is handed to the package installer and the service
 * stops itself. On failure a toast is shown and the service stops as well.
 */
package com.elvelor.filedownload.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.elvelor.filedownload.FileDownLoadCallBack;
import com.elvelor.filedownload.HttpClientUtil;
import com.elvelor.filedownload.notify.Constant;
import com.elvelor.filedownload.notify.MyDownloadNotication;
import com.elvelor.filedownload.util.ErrorCode;
import com.elvelor.filedownload.util.LogUtil;

import java.io.File;

public class DownloadService extends Service {

    private boolean isDownLoading = false;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives during a download is ignored. The later stopSelf() ignores start
        // ids, so the service still stops at the end.
        if (isDownLoading)
            return super.onStartCommand(intent, flags, startId);
        // super returns START_STICKY on current targets, so after a kill the system may recreate
        // the service with a null intent. In that case nothing is resumed.
        if (intent == null) { //被系统重启时没有可续的下载
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        isDownLoading = true;
        String url = intent.getStringExtra("url");
        String versionName = intent.getStringExtra("versionName");
        //自定义通知
        MyDownloadNotication.getInstance()
                .init(this)
                .createNotication("正在下载新版本...","最新版本号:"+versionName);
        doDownLoad(url);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Built with no Looper argument, it binds to the main thread that constructs the service. what
     * 0 carries the rate in arg1 and the save path in obj; what 1 means failure.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    updateRate(msg.arg1,(String)msg.obj);
                    break;
                case 1:
                    notifyFail();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    void updateRate(int rate,String savePath){
        MyDownloadNotication.getInstance().notifyProgress(rate);
        // Only a rate of exactly 100 completes the download; a rate of 99 just updates the
        // notification.
        if(rate==100){
            isDownLoading = false;
            //清除通知
            MyDownloadNotication.getInstance().clearNotify();
            File file = new File(savePath);
            openFile(file);
            stopSelf();
        }
    }

    void doDownLoad(String url) {
        DownFile downLoadApp = new DownFile();
        downLoadApp.setUrl(url);
        Thread thread = new Thread(downLoadApp);
        thread.start();
    }

    void notifyFail(){
        toast("下载失败");
        isDownLoading = false;
        //清除通知
        MyDownloadNotication.getInstance().clearNotify();
        stopSelf();
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 打开文件
     */
    private void openFile(File file){
        LogUtil.i("OpenFile:"+file.getName());
        Intent intent = new Intent();
        // Required because a Service has no activity task of its own when it starts an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        //APK安装包的MIME类型
        String type = "application/vnd.android.package-archive";
        //设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(file), type);
        //跳转
        startActivity(intent);
    }


    class DownFile implements Runnable{

        private String url;

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            HttpClientUtil.downLoadFile(url, Constant.APPPATH_DOWNLOAD, new FileDownLoadCallBack() {
                @Override
                public void onCallBack(String code, String msgs, String url, String savePath, long fileSize, int downLoadRate) {
                    Message msg = new Message();
                    // Any code other than SUCCESS becomes a failure, and its msgs text is dropped.
                    // A null code throws on the worker thread.
                    if (code.equals(ErrorCode.SUCCESS)){
                        msg.what = 0;
                        msg.arg1 = downLoadRate;
                        msg.obj = savePath;
                    }else {
                        msg.what = 1;
                    }
                    handler.sendMessage(msg);
                }
            });

        }
    }
}
