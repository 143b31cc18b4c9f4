/*
 * Checks MainActivity's bottom navigation and the settings tab for a signed-in user. One test
 * clicks each tab and confirms which fragment is in frame_content and that it is shown. The other
 * enters numbers through each preference's dialog and flips switches, then reads the per-user
 * SharedPreferences file that prefs finds through the User marked in use.
 */
package com.midetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.objectbox.model.BookListFragment;
import app.objectbox.model.HomeFragment;
import app.objectbox.model.ObjectBoxSetup;
import app.objectbox.model.UserFragment;
import app.objectbox.model.WordSettingsFragment;

import com.midetro.app.database.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The four tabs of MainActivity and the settings tab, after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TabsSettingsTest {
    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                TestSupport.signIn(TestSupport.newEmail())).setup().get();
        // Home shows at start; after 60 ms of looper time the screen has moved to the word list on
        // its own.
        assertShown(main, HomeFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertShown(main, BookListFragment.class);
        int[] items = {R.id.navi_user, R.id.navi_settings, R.id.navi_home, R.id.navi_wordlist};
        Class<?>[] fragments = {UserFragment.class, WordSettingsFragment.class, HomeFragment.class, BookListFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            TestSupport.idle();
            assertShown(main, fragments[i]);
        }
    }

    @Test
    public void settingsNumbersAreRangeCheckedAndNumbersAndSwitchesStoredForTheUser() {
        TestSupport.signIn(TestSupport.newEmail());
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navi_settings).performClick();
        TestSupport.idle();
        SharedPreferences prefs = prefs(main);
        // Each row holds a key, an out-of-range value, the toast naming the allowed range, and an
        // in-range value on a bound: 5, 100000, 1000 or 60000, so both ends are inclusive. After
        // the bad value and then an empty entry, the stored value is unchanged; the in-range value
        // is stored as a string.
        String[][] numbers = {{"pref_int_buffer_size", "51", "5 ~ 50", "5"},
                {"pref_int_goal_words", "99", "100 ~ 100000", "100000"},
                {"pref_int_auto_reveal_countdown_ms", "60001", "1000 ~ 60000", "1000"},
                {"pref_int_grayout_countdown_ms", "499", "500 ~ 60000", "60000"}};
        for (String[] number : numbers) {
            String before = prefs.getString(number[0], null);
            enter(main, number[0], number[1]);
            assertEquals(number[2], ShadowToast.getTextOfLatestToast());
            enter(main, number[0], "");
            assertEquals(before, prefs.getString(number[0], null));
            enter(main, number[0], number[3]);
            assertEquals(number[3], prefs.getString(number[0], null));
        }
        // Each switch starts off and is on after one click.
        for (String key : new String[]{"pref_boolean_mute_in_public", "pref_boolean_british_accent",
                "pref_boolean_word_capitalized", "pref_boolean_set_forget_if_auto_swiped"}) {
            main.getWindow().getDecorView().findViewWithTag(key).performClick();
            assertTrue(key, prefs.getBoolean(key, false));
        }
    }

    private static void assertShown(MainActivity main, Class<?> type) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        assertEquals(type, shown.getClass());
        // isShown also requires every parent to be visible, so a fragment under a hidden container
        // would fail.
        assertTrue(shown.getView().isShown());
    }

    /**
     * Finds the row by its key tag, types into the dialog's EditText and confirms.
     */
    private static void enter(Activity main, String key, String value) {
        main.getWindow().getDecorView().findViewWithTag(key).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    /**
     * Returns null if no user is in use.
     */
    private static SharedPreferences prefs(Activity main) {
        for (User user : ObjectBoxSetup.boxStore.boxFor(User.class).getAll())
            if (user.inUse)
                return main.getSharedPreferences(String.valueOf(user.userId), Context.MODE_PRIVATE);
        return null;
    }
}
