package com.belmevex.pikasmart;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belmevex.pikasmart.utils.NetworkHelper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the server stand-in and points the app at it; runs the main looper while the app's
 * background requests come back.
 */
public final class StandIns {

    public static StubServer server;

    private StandIns() {
    }

    public static void startServer() {
        server = StubServer.start();
        System.setProperty(NetworkHelper.API_BASE_URL, server.baseUrl());
    }

    public static void stopServer() {
        System.clearProperty(NetworkHelper.API_BASE_URL);
        server.stop();
    }

    /** Lets the main looper's clock run for the given time, in real time too for the helpers' threads. */
    public static void idle(long millis) throws InterruptedException {
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until a callback has set the result, or ten seconds have passed. */
    public static <T> T await(AtomicReference<T> result) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /** Runs the main looper, without moving its clock, until the condition holds or ten seconds have passed. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
