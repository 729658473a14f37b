/*
 * Lazily created singleton that owns one Timer. The timer fires every second from the moment the
 * singleton is created. Each tick calls the registered TimeCallBack only while taskFlag is true.
 * init replaces the callback and pauses the ticks, and startTask and stopTask switch the calls on
 * and off without stopping the timer.
 */
package com.elvelor.shadowmaker.util;

import java.util.Timer;
import java.util.TimerTask;

public class TimeTaskUtil {
    private static TimeTaskUtil timeTaskUtil;

    private TimeCallBack timeCallBack;
    private Timer timer;
    private boolean taskFlag = false;


    public static TimeTaskUtil getInstance() {
        if (timeTaskUtil == null) {
            timeTaskUtil = new TimeTaskUtil();
            timeTaskUtil.timer = new Timer();
            // timerTask is set during construction, so it already exists here. The first tick runs
            // with no delay, on the Timer's own background thread, not the caller's thread.
            timeTaskUtil.timer.schedule(timeTaskUtil.timerTask, 0, 1000);
        }
        return timeTaskUtil;
    }

    public void init(TimeCallBack timeCallBack) {
        this.timeCallBack = timeCallBack;
        // A new callback starts paused until startTask is called.
        taskFlag = false;
    }

    public void startTask() {
        taskFlag = true;
    }

    public void stopTask() {
        taskFlag = false;
    }


    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Ticks while the flag is false, or while no callback is set, do nothing, but the
            // timer keeps running.
            if (taskFlag) {
                if (timeCallBack != null) {
                    timeCallBack.onTimeHandler();
                }
            }
        }
    };

    public interface TimeCallBack {
        public void onTimeHandler();
    }
}
