package com.elvelor.shadowmaker.ui.presenter;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadow.service.model.app.resp.GetAdResp;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.Constants;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.ui.MainContract;
import com.elvelor.shadowmaker.util.VUiKit;

import java.io.File;

public class MainPresenterImpl implements MainContract.MainPresenter {
    private MainContract.MainView mView;
    private RestfulClient restfulClient;

    public MainPresenterImpl(MainContract.MainView mainView) {
        this.mView = mainView;
        mainView.setPresenter(this);
    }

    @Override
    public void start() {
        restfulClient = new RestfulClient();
    }

    @Override
    public void doUpdateDatas() {
        mView.updateLayout(Config.getInstance().getOrderAppList() != null && Config.getInstance().getOrderAppList().size() > 0);
    }

    @Override
    public void getAd() {
        VUiKit.defer().when(() -> {
            restfulClient.getAd(SystemConfig.getInstance().getPackageName(),
                    SystemConfig.getInstance().getChannelName(), SystemConfig.getInstance().getImei(),
                    SystemConfig.getInstance().getMac(), (code, msg, data) -> {
                        if (code == 0) {
                            mView.getAdFinish(true, ((GetAdResp) data).ad.text);
                        } else {
                            mView.getAdFinish(false, "");
                        }
                    });
        });
    }

    @Override
    public void deleteCach() {
        File[] fileList = new File(Constants.DOWNLOAD_PATH).listFiles();
        if (fileList != null) {
            for (File file : fileList) {
                file.delete();
            }
        }
    }
}
