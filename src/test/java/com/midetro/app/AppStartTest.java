/*
 * Starts the app the way the launcher would, through the manifest's launch intent, and prints the
 * visible text of each screen to standard output. With only the server started and no user stored,
 * the launcher must hand over to LoginActivity and finish. The login screen is then built from the
 * intent that was handed over. print walks the decor view through collect, which keeps visible
 * text and falls back to bracketed hints.
 */
package com.midetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;

/**
 * The start: opens the launcher activity as Android would and prints what the screen shows
 * (README: mvn -B -ntp test -Dtest=AppStartTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherHandsOverToLoginWithNoUser() throws Exception {
        ServerStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The activity class comes from the launch intent, so the test follows whichever activity
        // the manifest declares as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        TestSupport.idle();
        print(main);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Built from the very intent the launcher sent, so its extras reach the login.
        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        List<String> texts = print(login);
        assertTrue(texts.contains("登录"));
    }

    private static List<String> print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "") + " shows: " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Returning here skips an invisible view together with all its children, since the
        // ViewGroup recursion below is never reached.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Non-empty text is used as it is; otherwise a hint H gives "[H]"; with neither, the
            // view adds nothing.
            String text = textView.getText().length() > 0 ? textView.getText().toString()
                    : textView.getHint() == null ? "" : "[" + textView.getHint() + "]";
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
