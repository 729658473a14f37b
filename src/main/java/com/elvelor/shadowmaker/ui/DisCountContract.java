/*
 * Pairs the discount-code screen with its presenter: the view shows loading and takes the check
 * result, and the presenter checks a code.
 */
package com.elvelor.shadowmaker.ui;

import com.elvelor.shadowmaker.ui.presenter.BasePresenter;
import com.elvelor.shadowmaker.ui.presenter.BaseView;

public interface DisCountContract {
    interface DiscountView extends BaseView<DiscountPresenter> {
        void startLoad();

        void authResult(boolean isSuccess, String msg);
    }

    interface DiscountPresenter extends BasePresenter {
        void authDiscountCode(String code);
    }
}
