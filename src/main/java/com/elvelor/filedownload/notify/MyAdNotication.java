/*
 * Keeps one ongoing status-bar notification built from custom RemoteViews that show a description,
 * the HH:mm time, version text and the launcher icon. Callers run init, then createNotication,
 * then notifyProgress as often as needed, then clearNotify. All of them post or cancel under
 * Constant.NOTIFY_DOWNLOAD, the same id MyDownloadNotication uses, so the two replace each other's
 * notification.
 */
package com.elvelor.filedownload.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.elvelor.filedownload.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyAdNotication {
    private static MyAdNotication instance;
    public static MyAdNotication getInstance() {
        if (instance == null) {
            instance = new MyAdNotication();
        }
        return instance;
    }
    private Context context;
    /**
     * Returns the singleton field, so a chain such as getInstance().init(context) hands back the
     * same object.
     */
    public MyAdNotication init(Context context){
        this.context=context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return instance;
    }

    private NotificationManager mNotificationManager;    //状态管理对象
    private Notification mNotification;

    //UI界面
    private RemoteViews contentView;

    private String strDesc;
    private String versionInfo;
    private int max = 100;

    /**
     * The last percent shown; createNotication resets it to 0.
     */
    private int currentRate = 0;

    /**
     * 创建通知
     */
    public void createNotication(String desc, String version) {

        this.strDesc=desc;
        this.versionInfo=version;
        this.currentRate=0;

        //创建常驻通知
        mNotification = new Notification(R.mipmap.ic_launcher, "", System.currentTimeMillis());
        // Assigning rather than OR-ing makes ongoing the only flag, which keeps the user from
        // swiping the notification away.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;


        //初始化Layout
        contentView = new RemoteViews(context.getPackageName(), R.layout.common_notify_ad);

        // These fields fill the ad layout; the first progress update swaps in the download layout,
        // which adds the bar and the percent text.
        contentView.setTextViewText(R.id.common_notify_download_tv, strDesc);
        contentView.setTextViewText(R.id.common_notify_download_time_tv, new SimpleDateFormat("HH:mm").format(new Date()));
        contentView.setTextViewText(R.id.common_notify_download_versioninfo_tv, versionInfo);
        contentView.setImageViewResource(R.id.common_notify_download_iv, R.mipmap.ic_launcher);

        mNotification.contentView = contentView;

        mNotificationManager.notify(Constant.NOTIFY_DOWNLOAD, mNotification);
    }


    /**
     * 进度条更新
     *
     * @param progress
     */
    public void notifyProgress(int progress) {

        // Redraws only on the first update or when progress rises: with currentRate 40, a call
        // with 35 is dropped and 41 is shown. It writes into mNotification, so createNotication
        // has to run first.
        if (currentRate <= 0 || currentRate - progress < 0) {

            currentRate = progress;

            contentView = new RemoteViews(context.getPackageName(), R.layout.common_notify_download);
            contentView.setTextViewText(R.id.common_notify_download_tv, strDesc);
            contentView.setTextViewText(R.id.common_notify_download_time_tv, new SimpleDateFormat("HH:mm").format(new Date()));
            contentView.setTextViewText(R.id.common_notify_download_versioninfo_tv, versionInfo);
            contentView.setImageViewResource(R.id.common_notify_download_iv, R.mipmap.ic_launcher);

            contentView.setTextViewText(R.id.common_notify_download_progrss_tv, progress + "%");
            contentView.setProgressBar(R.id.common_notify_download_pb, max, progress, false);

            mNotification.contentView = contentView;
            mNotificationManager.notify(Constant.NOTIFY_DOWNLOAD, mNotification);
        }
    }

    /**
     * 清除通知
     */
    public void clearNotify() {
        // mNotification is kept, so a later notifyProgress call with a higher value posts it
        // again.
        mNotificationManager.cancel(Constant.NOTIFY_DOWNLOAD);
    }

}
