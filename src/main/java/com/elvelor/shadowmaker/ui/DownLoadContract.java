package com.elvelor.shadowmaker.ui;

import com.elvelor.shadowmaker.entity.AppInfoEntity;
import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface DownLoadContract {
    interface DownLoadView extends BaseView<DownLoadPresenter> {
        void makeAppFinish(boolean isSuccess, String msg,String path);

        void updateMakeSchedule(long currentSize, long totalSize);
    }

    interface DownLoadPresenter extends BasePresenter {
        void downloadPlugin(AppInfoEntity info);

        void downloadTryVersion();

        void deleteFile(String path);
    }
}
