/*
 * Presenter lifecycle contract with one start call, which the presenters here use to create their
 * network client.
 */
package com.elvelor.shadowmaker.ui.presenter;

public interface BasePresenter {
    void start();
}
