package com.it.lepandiscount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.it.lepandiscount.base.MainActivity;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The API server stand-in that the app under test talks to, and the app's start as a user sees it.
 */
public final class AppUnderTest {

    private static ApiServer server;
    private static int port;

    /** Starts the server once; the app's host setting keeps its port from then on. */
    public static ApiServer server() throws IOException {
        if (port == 0) {
            server = ApiServer.startForApp();
            port = server.getPort();
        }
        return server;
    }

    /** From now on the app's host serves this data file, or nothing when it is null. */
    public static void serve(String dataFile) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = dataFile == null ? null : new ApiServer(port, dataFile);
    }

    /** Launches the app as a user who has given the consent. */
    public static MainActivity launch() throws IOException {
        server();
        MMKV.mmkvWithID(RuntimeEnvironment.getApplication().getPackageName()).putString("policy_agreed", "1");
        return Robolectric.setupActivity(MainActivity.class);
    }

    public static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Intent assertOpened(Activity activity, Class<? extends Activity> screen, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        return intent;
    }
}
