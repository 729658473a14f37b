package com.elvelor.shadowmaker.util;

import android.app.Activity;
import android.os.Build;

import com.elvelor.shadowmaker.R;

public class Utility {

    /**
     * 方法说明：让状态栏与标题栏同色
     */
    public static void setActionBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.common_actionbar_bg));
        }
    }
}
