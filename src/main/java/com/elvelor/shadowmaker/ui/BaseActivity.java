package com.elvelor.shadowmaker.ui;

import android.app.Activity;

import com.elvelor.shadowmaker.ui.presenter.BasePresenter;

/**
 * 所有界面的基类，持有界面的presenter（由各界面的setPresenter赋值）
 */
public class BaseActivity<T extends BasePresenter> extends Activity {
    T presenter;
}
