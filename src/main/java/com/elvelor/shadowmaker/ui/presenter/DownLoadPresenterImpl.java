/*
 * Downloads either the trial build or a per-app plugin into Constants.DOWNLOAD_PATH and reports
 * progress to the view. The constructor binds itself to the view, and start creates the
 * RestfulClient that downloadPlugin needs. Both download methods run through VUiKit.defer().when
 * and share one callback pattern: a success code gives a progress update, plus a finish at 100
 * percent; any other code gives a failed finish. deleteFile removes a downloaded file by path.
 */
package com.elvelor.shadowmaker.ui.presenter;

import android.util.Log;

import com.elvelor.filedownload.HttpClientUtil;
import com.elvelor.filedownload.util.ErrorCode;
import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.Plugin;
import com.elvelor.shadow.service.model.app.resp.GetPluginResp;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.Constants;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.DownLoadContract;
import com.elvelor.shadowmaker.util.VUiKit;

import java.io.File;

public class DownLoadPresenterImpl implements DownLoadContract.DownLoadPresenter {
    private String TAG = "DownLoadPresenterImpl";

    /**
     * Assigned only in start, so start must precede downloadPlugin.
     */
    private RestfulClient restfulClient;
    DownLoadContract.DownLoadView mView;

    public DownLoadPresenterImpl(DownLoadContract.DownLoadView downLoadView) {
        mView = downLoadView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        restfulClient = new RestfulClient();
    }

    @Override
    public void downloadTryVersion() {
        VUiKit.defer().when(() -> {
            Log.i(TAG, "开始下载文件,下载本地路径：" + Constants.DOWNLOAD_PATH);
            HttpClientUtil.downLoadFile(Config.getInstance().getTryVersionDownloadUrl(), Constants.DOWNLOAD_PATH + File.separator,
                    (downloadCode, downloadMsg, url, savePath, total, percent) -> {
                        if (downloadCode.equals(ErrorCode.SUCCESS)) {
                            // Turns the percentage into a completed amount in the same unit as
                            // total. For example, percent 40 of total 5000 gives 2000.
                            mView.updateMakeSchedule(percent * total / 100, total);
                            // Earlier success callbacks only update progress; finish is reported
                            // only when percent equals exactly 100.
                            if (percent == 100) {
                                mView.makeAppFinish(true, downloadMsg, savePath);
                            }
                        } else {
                            // A non-success code ends the download as failed, passing on the
                            // downloader's message and save path.
                            mView.makeAppFinish(false, downloadMsg, savePath);
                        }
                    });
        });
    }

    @Override
    public void downloadPlugin(AppInfoEntity appInfoEntity) {
        VUiKit.defer().when(() -> {
            //请求下载链接
            restfulClient.getPlugin(SystemConfig.getInstance().getPackageName(), SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(), SystemConfig.getInstance().getMac(),
                    appInfoEntity.name, appInfoEntity.packageName, (code, msg, resp) -> {
                        // Code 0 means the server returned a plugin for this app's name and
                        // package. Its downloadUrl is then fetched with the same progress handling
                        // as the trial build.
                        if (code == 0) {
                            Plugin plugin = ((GetPluginResp) resp).plugin;
                            Log.i(TAG, "开始下载文件,下载本地路径：" + Constants.DOWNLOAD_PATH);
                            HttpClientUtil.downLoadFile(plugin.downloadUrl, Constants.DOWNLOAD_PATH + File.separator,
                                    (downloadCode, downloadMsg, url, savePath, total, percent) -> {
                                        if (downloadCode.equals(ErrorCode.SUCCESS)) {
                                            mView.updateMakeSchedule(percent * total / 100, total);
                                            if (percent == 100) {
                                                mView.makeAppFinish(true, downloadMsg, savePath);
                                            }
                                        } else {
                                            mView.makeAppFinish(false, downloadMsg, savePath);
                                        }
                                    });
                        } else {
                            // A failed lookup never starts a download, so there is no file path
                            // and an empty string is passed.
                            mView.makeAppFinish(false, msg, "");
                        }
                    });
        });
    }

    @Override
    public void deleteFile(String filePath) {
        File file = new File(filePath);
        // Only regular files are deleted. Directories and missing paths are left untouched, and no
        // result is reported to the view.
        if (file.isFile()) {
            file.delete();
        }
        file.exists();
    }
}
