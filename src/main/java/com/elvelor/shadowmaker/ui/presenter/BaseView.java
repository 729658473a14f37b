/*
 * Generic view contract that receives its presenter and can be torn down.
 */
package com.elvelor.shadowmaker.ui.presenter;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void destroy();
}
