/*
 * Splash screen that asks its presenter to upload environment data and then waits for a loadFinish
 * callback. On success it opens the main screen. It does so at once if more than two seconds have
 * passed since onCreate, or otherwise after a countdown run by the shared TimeTaskUtil timer. On
 * failure it shows a dialog whose retry button calls uploadEnvironment again. The timer is stopped
 * when the countdown fires and again in onDestroy.
 */
package com.elvelor.shadowmaker.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.R;
import com.elvelor.shadowmaker.ui.presenter.SplashEnterPresenterImpl;
import com.elvelor.shadowmaker.util.TimeTaskUtil;
import com.elvelor.shadowmaker.widgets.CustomTipsDialog;

public class SplashEnterActivity extends BaseActivity<SplashEnterContract.SplashEnterPresenter>
        implements SplashEnterContract.SplashEnterView {
    /**
     * Countdown for the timer path. Each tick post-decrements it, and the launch happens on the
     * tick that reads 0. Starting from 2, that is the third tick.
     */
    private int time = 2;
    /**
     * Wall-clock time in milliseconds, taken just before the request is sent. loadFinish compares
     * against it to enforce the two-second minimum.
     */
    private long coneInTime = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        findViewById(R.id.activity_splash).setVisibility(View.VISIBLE);
        new SplashEnterPresenterImpl(this).start();
        coneInTime = System.currentTimeMillis();
        // This call goes through the presenter field, which this class assigns only in
        // setPresenter, so that field must already be set when this line runs.
        presenter.uploadEnvironment();
    }

    @Override public void setPresenter(SplashEnterContract.SplashEnterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void destroy() {

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the shared timer so that a pending countdown cannot start the next screen after
        // this activity is gone.
        TimeTaskUtil.getInstance().stopTask();
    }

    @Override public void loadFinish(boolean isSysPayInfoSuccess) {
        // The result is handled on the UI thread because it either starts an activity or shows a
        // dialog.
        runOnUiThread(() -> {
            if (isSysPayInfoSuccess) {
                // Example: a result arriving 2500 ms after onCreate launches immediately, while
                // one arriving at 800 ms takes the countdown path instead.
                if (System.currentTimeMillis() - coneInTime > 2 * 1000) {
                    startInMainActivity();
                } else {
                    TimeTaskUtil.getInstance().init(() -> {
                        // The ticks read time as 2, 1 and then 0, so only the third tick passes
                        // this test, launches the screen and stops the timer.
                        if (time-- < 1) {
                            startInMainActivity();
                            TimeTaskUtil.getInstance().stopTask();
                        }
                    });
                    TimeTaskUtil.getInstance().startTask();
                }
            } else {
                showTipDialog();
            }

        });
    }

    private void startInMainActivity() {
        String currentChannel = SystemConfig.getInstance().getChannelName();
        // The order of these tests matters. Both channel strings checked here also contain "xh" or
        // "sk", so moving this test below the next one would send those channels to the other
        // screen.
        if (currentChannel.contains("vivo_wxxh") || currentChannel.contains("xiaomi_wxsk")) {
            startActivity(new Intent(this, MainActivityRebirth.class));
        } else if (currentChannel.contains("fs") || currentChannel.contains("sk")
                || currentChannel.contains("xh") || currentChannel.contains("yyb_2wx")) {
            Intent intent = new Intent();
            // Builds an explicit component from the configured package name and a class name given
            // as a string rather than a class literal.
            intent.setComponent(new ComponentName(SystemConfig.getInstance().getPackageName(),
                    new String("com.elvelor.shadowmaker.ui.MainForRebirth2Activity")));
            startActivity(intent);
        } else {
            startActivity(new Intent(this, MainActivityRebirth.class));
        }
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    private void showTipDialog() {
        CustomTipsDialog customTipsDialog = new CustomTipsDialog(this);
        customTipsDialog.initView(this, "网络请求失败，是否重试？", "",
                v -> {
                    customTipsDialog.cancel();
                    // Retry closes the dialog and sends the request again, which is answered by
                    // another loadFinish call.
                    presenter.uploadEnvironment();
                }, v -> {
                    // The second button closes the splash screen.
                    finish();
                });
        customTipsDialog.show();
    }

}
