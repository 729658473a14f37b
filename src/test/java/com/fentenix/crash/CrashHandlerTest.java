package com.fentenix.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Environment;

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
}
