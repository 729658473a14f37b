/*
 * Sends user feedback and contact details to the server. The constructor binds itself to the view
 * and start creates the network client. feedBackToServer shows loading, then submits the text with
 * device identifiers from SystemConfig through a deferred VUiKit task. It reports success for code
 * 0, along with the server's message.
 */
package com.elvelor.shadowmaker.ui.presenter;

import com.elvelor.shadow.net.RestfulClient;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.ui.FeedBackContract;
import com.elvelor.shadowmaker.util.VUiKit;

public class FeedBackPresenterImpl implements FeedBackContract.FeedBackPresenter {

    private FeedBackContract.FeedBackView mView;

    private RestfulClient restfulClient;

    public FeedBackPresenterImpl(FeedBackContract.FeedBackView feedBackView) {
        mView = feedBackView;
        mView.setPresenter(this);
    }

    @Override
    public void feedBackToServer(String feedBackContent,String contactInfo){
        mView.startLoad();
        VUiKit.defer().when(() -> {
            restfulClient.addFeedback(SystemConfig.getInstance().getPackageName(),SystemConfig.getInstance().getChannelName(),
                    SystemConfig.getInstance().getImei(),SystemConfig.getInstance().getMac(),feedBackContent,contactInfo, (code, msg, resp)->{
                        mView.feedBackResult(code == 0,msg);
                    });
        });
    }

    @Override
    public void start() {
        // Must run before feedBackToServer, because restfulClient is null until here.
        restfulClient = new RestfulClient();
    }
}
