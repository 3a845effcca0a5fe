package com.nortalix.pratapgarhmandi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.MarketServer;

/** What the host does around the app in the tests: Firebase's start, the market server, waiting for answers. */
public final class TestHost {

    public static void startFirebase() {
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nortalix.pratapgarhmandi.firebaseinitprovider");
    }

    /** Starts the stub on a free port and points the app's server setting at it. */
    public static MarketServer startServer() throws IOException {
        MarketServer server = new MarketServer(0, Paths.get("stubs"));
        login.serverAddress = server.address();
        return server;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
