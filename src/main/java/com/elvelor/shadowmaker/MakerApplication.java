/*
 * Initialises the app-wide singletons in onCreate, handing the application context to
 * SystemConfig, Config and CacheData before activities or services start.
 */
package com.elvelor.shadowmaker;

import android.app.Application;

import com.elvelor.shadowmaker.Config.CacheData;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.SystemConfig;

public class MakerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SystemConfig.getInstance().init(this);
        Config.getInstance().init(this);
        CacheData.getInstance().init(this);
    }
}
