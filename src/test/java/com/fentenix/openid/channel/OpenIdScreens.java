package com.fentenix.openid.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.fentenix.openid.channel.util.ResourceUtil;
import com.fentenix.openid.crypto.PublicKeyConfig;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.OpenIdSite;
import stubs.StandInServer;

/** Drives the openid screens as a user would, and waits for the server's answers. */
public final class OpenIdScreens {

    private OpenIdScreens() {
    }

    /**
     * Starts the stand-in server and puts its key in the SDK's key store, as a key update from it
     * would; the store is read anew, as in a new process.
     */
    public static StandInServer startServer() throws java.io.IOException {
        StandInServer server = StandInServer.start();
        ReflectionHelpers.setStaticField(PublicKeyConfig.class, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("PUBLIC_KEY_FILE", Context.MODE_PRIVATE).edit()
                .putString("AbsPublicKey", server.site(OpenIdSite.class).publicKey()).commit();
        return server;
    }

    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** The screen that {@code from} starts next, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static <T extends View> T view(Activity activity, String id) {
        T view = activity.findViewById(ResourceUtil.getId(activity, id));
        assertNotNull(id, view);
        return view;
    }

    public static void click(Activity activity, String id) {
        click(view(activity, id));
    }

    /** Clicks a view that the user can click: shown and enabled. */
    public static void click(View view) {
        assertTrue("enabled", view.isEnabled());
        assertEquals("shown", View.VISIBLE, view.getVisibility());
        view.performClick();
    }

    public static void type(EditText edit, String text) {
        edit.setText(text);
    }

    /** The input boxes of a screen's input list, top to bottom. */
    public static List<EditText> inputs(Activity activity) {
        List<EditText> found = new ArrayList<>();
        collect(view(activity, "login_input_layout"), found);
        return found;
    }

    private static void collect(View view, List<EditText> into) {
        if (view instanceof EditText) {
            into.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The button at the right of an input box, such as "get the code". */
    public static View actionOf(EditText edit) {
        ViewGroup row = (ViewGroup) edit.getParent();
        return row.getChildAt(row.indexOfChild(edit) + 1);
    }
}
