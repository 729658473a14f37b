package com.fentenix.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    /** The crash log needs mounted storage, and starts over once it holds the given size. */
    @Test
    public void theCrashLogNeedsMountedStorageAndStartsOverPastItsSize() throws Exception {
        CrashHandler handler = new CrashHandler();
        File log = handler.getLogFile();
        log.delete();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        handler.appendToFile("{\"summary\":\"lost\"}\n", 2048);
        assertFalse(log.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        char[] full = new char[2048];
        Arrays.fill(full, 'x');
        handler.appendToFile(new String(full), 2048);
        handler.appendToFile("{\"summary\":\"second\"}\n", 2048);
        handler.appendToFile("{\"summary\":\"third\"}\n", 2048);
        assertEquals("{\"summary\":\"second\"}\n{\"summary\":\"third\"}\n",
                new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
    }

    /** A crash whose causes run past the limits of what is read is still saved with its trace. */
    @Test
    public void aCrashWithManyCausesIsSavedWithItsTrace() throws Exception {
        Throwable crash = new IllegalStateException("root");
        for (int i = 0; i < 5; i++) {
            crash = new RuntimeException("wrapped " + i, crash);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CrashHandler handler = new CrashHandler();
        File log = handler.getLogFile();
        log.delete();

        handler.saveCrash(Thread.currentThread(), crash);

        String detail = new JSONObject(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8))
                .optString("detail");
        assertTrue(detail, detail.startsWith(crash.getStackTrace()[0] + "\n"));
        assertTrue(detail, detail.contains("cause by:" + crash.getCause() + "\n"));
    }
}
