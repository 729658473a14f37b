/*
 * Pairs the feedback screen with its presenter: the view calls feedBackToServer, and the presenter
 * answers through startLoad and feedBackResult.
 */
package com.elvelor.shadowmaker.ui;

import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface FeedBackContract {
    interface FeedBackPresenter extends BasePresenter{
        void feedBackToServer(String opinion,String conectInfo);
    }

    interface FeedBackView extends BaseView<FeedBackPresenter>{
        void startLoad();
        void feedBackResult(boolean isSuccess,String result);
    }
}
