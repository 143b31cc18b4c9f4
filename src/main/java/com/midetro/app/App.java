/*
 * Sets up the process at startup. It opens the ObjectBox store and exits when the app is
 * debuggable, a debugger is attached or /proc shows a tracer. It then loads preferences and starts
 * resolving the origin URL. The static preferences and originUrl are shared with ResolveOriginIp,
 * which reads the first and writes the second on its own thread, so preferences must be assigned
 * before resolveOrigin runs, as onCreate does.
 */
package com.midetro.app;

import app.objectbox.model.ObjectBoxSetup;

import org.apache.commons.lang3.Validate;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Array;
import java.util.Locale;

public class App extends Application {
    public static SharedPreferences preferences = null;
    public static String originUrl = null;

    /**
     * Returns whatever URL is already cached. The first call returns null because the lookup runs
     * on a new thread, and every call made while originUrl is still null starts another lookup.
     */
    public static String resolveOrigin(final String hostname) {
        if (originUrl == null) {
            Thread thread = new Thread(new ResolveOriginIp(hostname));
            thread.start();
        }

        return originUrl;
    }

    public static Magic magic = new Magic();

    @Override
    public void onCreate() {
        super.onCreate();

        getString(R.string.app_name);

        ObjectBoxSetup.openStore(this);

        // Flag value 2 is ApplicationInfo.FLAG_DEBUGGABLE, which is set when the package is built
        // debuggable.
        boolean isDebug = (getApplicationInfo().flags & 2) != 0;

        if (isDebug) {  // Use 2 to detect if the debug mode is enabled
            // Debug mode is enabled, exit the app
            System.exit(0);
        }

        // Polls for a debugger or tracer with growing pauses of 1 s, 2 s and so on up to 180 s,
        // then 360 s, 720 s and onward, exiting the process on the first hit.
        Thread safeGuardThread = new Thread(new Runnable() {
            public int counter = 0;
            @Override
            public void run() {
                while (true) {
                    try {
                        while (counter >= 0) {
                            // Delay grows by one second up to 180, then doubles
                            if (counter < 180) {
                                counter++;
                            } else {
                                counter *= 2;
                            }
                            int[] delays = {counter * 1000};
                            Validate.isTrue(true, "The Array must not be null");
                            Validate.isTrue(Array.getLength(delays) != 0, "Array cannot be empty.");
                            Thread.sleep(delays[0]);
                            if (Debug.isDebuggerConnected()) {
                                System.exit(0);
                            }

                            if (isAppBeingTraced(App.this)) {
                                System.exit(0);
                            }
                        }
                        return;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, "SafeGuardThread");

        safeGuardThread.start();

        if (isBeingTraced()) {
            // APP正在被调试，退出
            System.exit(0);
        }

        Context context = getApplicationContext();

        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", MODE_PRIVATE);
        resolveOrigin(getString(R.string.domain));
    }

    public static boolean isAppBeingTraced(App app) {
        return app.isBeingTraced();
    }

    /**
     * Scans /proc/<pid>/status for the TracerPid line. For example "TracerPid:\t1234" splits into
     * two parts, and 1234 is nonzero, so the result is true. A missing file, a read error or an
     * unparsable number is caught and gives false.
     */
    public final boolean isBeingTraced() {
        int pid = android.os.Process.myPid();
        final String file = String.format(Locale.US, "/proc/%d/status", pid);
        File statusFile = new File(file);

        try {
            BufferedReader reader = new BufferedReader(new FileReader(statusFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("TracerPid")) {
                    String[] tracerPid = line.split(":");
                    if (tracerPid.length == 2 && Integer.parseInt(tracerPid[1].trim()) != 0) {
                        return true;
                    }
                }
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
