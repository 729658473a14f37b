package com.fentenix.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogConfigTest {

    public static class FileInterceptor {
    }

    public static class JsonInterceptor {
    }

    public static class NoDefaultConstructor {
        public NoDefaultConstructor(String name) {
        }
    }

    /** LogConfig builds its interceptors newest first and skips one it can't build; with no format key it formats no frame. */
    @Test
    public void registersInterceptorsNewestFirstAndFormatsNoFrameWithoutAKey() {
        LogConfig config = LogConfig.getInstance();
        int before = config.getInterceptors().size();

        LogSettings settings = config.registerFactories(FileInterceptor.class, NoDefaultConstructor.class,
                JsonInterceptor.class);

        assertSame(config, settings);
        List<?> interceptors = config.getInterceptors();
        assertEquals(before + 2, interceptors.size());
        assertTrue(interceptors.get(0) instanceof JsonInterceptor);
        assertTrue(interceptors.get(1) instanceof FileInterceptor);
        StackTraceElement frame = new StackTraceElement("com.fentenix.crash.CrashHandler", "saveCrash",
                "CrashHandler.java", 153);
        assertNull("no format key is set", config.formatStackTrace(frame));
    }
}
