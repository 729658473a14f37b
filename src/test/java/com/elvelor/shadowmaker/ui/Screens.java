package com.elvelor.shadowmaker.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.View;

import com.elvelor.shadowmaker.Config.Constants;
import com.elvelor.shadowmaker.Config.SystemConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the screens' tests: the main thread runs while the app's background work answers. */
final class Screens {
    private Screens() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main thread's tasks until the condition holds (the app works on background threads). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app started last, waited for. */
    static Intent started() {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the activity the app asked for, as Android would. */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Points the download folder at this test's device storage: Constants.DOWNLOAD_PATH is worked out
     * once per class loader, and FileProvider keeps the roots it first saw, while Robolectric gives each
     * test a storage folder of its own.
     */
    static void deviceStorage() throws Exception {
        Constants.DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator
                + "ShadowMaker" + File.separator + "download";
        new File(Constants.DOWNLOAD_PATH).mkdirs();
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** What making needs on a device: storage and phone-state permissions and an IMEI. */
    static void grantMakeNeeds() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    /** Puts this device's system settings in place of SystemConfig's own; null brings its own back. */
    static void setSystemConfig(SystemConfig config) throws Exception {
        Field instance = SystemConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, config);
    }
}
