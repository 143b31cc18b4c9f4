/*
 * Gives the tests a signed-in app and a way to run a sync. server sets the device id, waits for
 * App.originUrl, then starts ServerStandIn. signIn registers and logs in through LoginActivity.
 * syncFromWordList and runStartedSync run the DownloadService the screen starts on a separate
 * thread, relaying its results back to the main looper. idleUntil polls with real sleeps, since
 * replies come from other threads.
 */
package com.midetro.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.widget.EditText;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.ServerStandIn;

/** Shared steps of the tests: the server, the main looper, signing in and syncing as a user does. */
final class TestSupport {
    static final String PASSWORD = "secret123";
    /**
     * The counter plus nanoTime keeps addresses distinct within a run and across runs.
     */
    private static final AtomicInteger USERS = new AtomicInteger();

    private TestSupport() {
    }

    /** Starts the server stand-in and sets a device id. */
    static ServerStandIn server() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        idleUntil(() -> App.originUrl != null);
        return ServerStandIn.start();
    }

    static String newEmail() {
        return "user" + USERS.incrementAndGet() + "." + System.nanoTime() + "@example.com";
    }

    /** Registers an account on the server and signs in through LoginActivity; returns the intent it starts. */
    static Intent signIn(String email) {
        server().register(email, "tester", PASSWORD);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.bSignIn).performClick();
        // The sign-in reply arrives on another thread; the login screen finishes once it is
        // handled.
        idleUntil(login::isFinishing);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Runs the DownloadService the activity started, as Android would on its worker thread. */
    static void runStartedSync(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(Intent.ACTION_SYNC, intent.getAction());
        // Created through Robolectric, but onHandleIntent runs on a plain thread, which keeps the
        // main looper free to run posted results. After the thread ends, one last idle runs what
        // it posted at the end.
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, intent).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        idleUntil(() -> !worker.isAlive());
        idle();
    }

    /**
     * Taps the word list's sync button and runs the sync. Robolectric's ResultReceiver calls
     * onReceiveResult on the sender's thread; Android posts each result (a parcelled copy) to the
     * receiver's handler, and so does this relay.
     */
    static void syncFromWordList(Activity main) {
        main.findViewById(R.id.sync_button).performClick();
        Intent intent = shadowOf(main).peekNextStartedService();
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // The relay replaces the original receiver before the service runs, because
        // peekNextStartedService leaves the intent queued and runStartedSync reads it afterwards.
        intent.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                Bundle copy = new Bundle(data);
                new Handler(Looper.getMainLooper()).post(() -> receiver.send(code, copy));
            }
        });
        runStartedSync(main);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void idleUntil(BooleanSupplier condition) {
        // Gives up after about 1500 rounds of 10 ms, roughly 15 s plus idle time.
        for (int round = 0; !condition.getAsBoolean(); round++) {
            if (round > 1500) {
                throw new AssertionError("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
