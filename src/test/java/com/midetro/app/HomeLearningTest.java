/*
 * Drives the app in Robolectric as a signed-in user. openWithWords buys and checks the first book
 * through the word list and syncs. Each test then opens MemoActivity at a level through memo, acts
 * with synthetic touch events, and reads the results back from the ObjectBox store and the
 * per-user SharedPreferences. Helpers such as learning, today and user scan whole boxes and return
 * the first match or null. Time moves in two ways: idleFor advances only the main looper's clock,
 * while Thread.sleep lets real time pass where a check needs it, such as the 300 ms answer guard
 * or learnTime.
 */
package com.midetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.objectbox.model.HomeFragment;
import app.objectbox.model.ObjectBoxSetup;

import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.midetro.app.database.DailyStatistic;
import com.midetro.app.database.Dictionary;
import com.midetro.app.database.Learning;
import com.midetro.app.database.PurchasedWord;
import com.midetro.app.database.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.ServerStandIn;

/** Home, a level row and the learning screen, with words bought, checked and synced as a user does. */
@RunWith(RobolectricTestRunner.class)
public class HomeLearningTest {
    /**
     * Reveal countdown that memo writes into prefs. idleFor(REVEAL_MS) moves the looper just far
     * enough for pronunciation and meaning to appear, well before the licence notice closes the
     * screen at about 1 s.
     */
    private static final int REVEAL_MS = 300;
    /**
     * JUnit builds one instance per test method, so each test registers its own account.
     */
    private final String email = TestSupport.newEmail();
    /**
     * The MainActivity from openWithWords or the tip test; home() and the level row lookups click
     * on it.
     */
    private Activity main;

    @Test
    public void learningShowsWordThenRevealsAfterSetDelayAndCopiesWordOnLongPress() {
        openWithWords();
        MemoActivity memo = memo(0);
        assertEquals("apple", memo.wordText.getText().toString());
        // Before the countdown both fields are empty, so their concatenation is empty.
        assertEquals("", memo.pronunciationText.getText().toString() + memo.meaningText.getText());
        idleFor(REVEAL_MS);
        assertEquals("/ˈæpəl/", memo.pronunciationText.getText().toString());
        assertEquals("n. 苹果", memo.meaningText.getText().toString());
        // The reveal also starts the word's sound, which the media info provider set in
        // openWithWords makes playable.
        assertTrue(shadowOf(memo.mediaPlayer).isReallyPlaying());

        // A long press on the word copies it to the clipboard and confirms with a toast.
        memo.wordText.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) memo.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("apple", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("apple 已复制到剪切版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rememberAndForgetMoveLevelAndTodayStatisticsAndBringNextWord() throws Exception {
        openWithWords();
        MemoActivity memo = memo(0);
        // A swipe before the meaning is revealed does not count, so word 1 stays at level 0.
        swipe(memo, 300);
        assertEquals(0, (int) learning(1).level);
        reveal();
        swipe(memo, 300);
        // Remembering word 1 raises it from 0 to 1 and counts one seen and one upgrade for today.
        assertEquals(1, (int) learning(1).level);
        assertToday(1, 1);
        assertEquals("banana", memo.wordText.getText().toString());
        reveal();
        // Forgetting banana at level 0 takes it to -1; seen grows to 2 while upgrade stays at 1.
        swipe(memo, -300);
        assertEquals(-1, (int) learning(2).level);
        assertToday(2, 1);
        assertEquals("orange", memo.wordText.getText().toString());

        // With orange set to level 3, forgetting drops it two steps to 1 and takes today's upgrade
        // count back from 1 to 0, while seen still grows to 3.
        setLevel(3, 3);
        MemoActivity levelThree = memo(3);
        assertEquals("orange", levelThree.wordText.getText().toString());
        reveal();
        swipe(levelThree, -300);
        assertEquals(1, (int) learning(3).level);
        assertToday(3, 0);
    }

    @Test
    public void undoRestoresLastAnswerAndSwipeRightCloses() throws Exception {
        openWithWords();
        MemoActivity memo = memo(0);
        reveal();
        swipe(memo, 300);
        // A left fling (dx -300, no vertical move) undoes the last answer. Word 1 returns to level
        // 0, upgrade goes back to 0 while seen stays 1, and apple is shown again with its meaning
        // already revealed.
        fling(memo, -300, 0);
        assertEquals(0, (int) learning(1).level);
        assertToday(1, 0);
        assertEquals("apple", memo.wordText.getText().toString());
        assertEquals("n. 苹果", memo.meaningText.getText().toString());
        assertFalse(memo.isFinishing());
        // A right fling closes the screen.
        fling(memo, 300, 0);
        assertTrue(memo.isFinishing());
    }

    @Test
    public void editedMeaningAndTappedMeaningPieceAreStored() throws InterruptedException {
        openWithWords();
        MemoActivity memo = memo(0);
        idleFor(REVEAL_MS);
        // A long press on the revealed meaning opens an edit dialog; its text drops the period, so
        // 'n. 苹果' becomes 'n 苹果'.
        memo.meaningText.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(dialog).getView();
        assertEquals("n 苹果", edit.getText().toString());
        // The comma is dropped on save, so 'red, apple' is stored and shown as 'red apple'; the
        // dictionary meaning moves to originalMeaningText.
        edit.setText("red, apple");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("red apple", learning(1).userMeaning);
        assertEquals("red apple", memo.meaningText.getText().toString());
        assertEquals("n. 苹果", memo.originalMeaningText.getText().toString());

        // Character 5 of 'red apple' is the first 'p', inside 'apple'. A 50 ms press there marks
        // that piece with a leading '-' and flags the Learning as modified. A second press at the
        // same spot, held 350 ms, brings the text back to 'red apple'.
        tap(memo.meaningText, memo.meaningText.getLayout().getPrimaryHorizontal(5), 50);
        assertEquals("red -apple", learning(1).userMeaning);
        assertTrue(learning(1).modified);
        tap(memo.meaningText, memo.meaningText.getLayout().getPrimaryHorizontal(5), 350);
        assertEquals("red apple", learning(1).userMeaning);
    }

    @Test
    public void pauseAddsTimeSpentToTodaysStatistics() throws Exception {
        openWithWords();
        // Built through a controller so the test can pause it. memo() is not used, so the
        // countdown pref is left as it was.
        ActivityController<MemoActivity> controller = Robolectric.buildActivity(MemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemoActivity.class).putExtra("level", 0)).setup();
        // A real 150 ms sleep, so the time added on pause can be checked against 150.
        Thread.sleep(150);
        controller.pause();
        assertTrue(today().learnTime >= 150);
    }

    @Test
    public void licenceNoticeShowsAndLearningClosesAfterOneSecondWithResultOne() {
        openWithWords();
        MemoActivity memo = memo(0);
        // The licence notice shows as soon as learning opens. The screen is still open at 900 ms
        // of looper time and has finished by 1100 ms, with result code 1.
        assertEquals("请使用正版软件!", ShadowToast.getTextOfLatestToast());
        idleFor(900);
        assertFalse(memo.isFinishing());
        idleFor(200);
        assertTrue(memo.isFinishing());
        assertEquals(1, shadowOf(memo).getResultCode());
    }

    @Test
    public void expiredTokenLogsOutFromLearning() {
        TestSupport.signIn(email);
        // A creation time 185 days back, in seconds since the epoch. Written before memo() so that
        // setup already sees an expired token.
        long expired = System.currentTimeMillis() / 1000 - 185L * 24 * 3600;
        prefs().edit().putString("token_created", String.valueOf(expired)).commit();
        // The screen finishes, starts LoginActivity and leaves no user marked in use, so user()
        // returns null.
        MemoActivity memo = memo(0);
        assertTrue(memo.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(memo).getNextStartedActivity().getComponent().getClassName());
        assertNull(user());
    }

    @Test
    public void homeShowsTodayGoalVocabularyAgeChartAndLevelRowsAndSchedulesAlarmOnce() {
        openWithWords();
        // Words 1 and 2 move to levels 1 and 2, leaving 8 words at level 0. Each row's third value
        // matches the lowest word id at that level: 3, 1 and 2.
        setLevel(1, 1);
        setLevel(2, 2);
        // Two days: two days ago and today. Today's 5_400_000 ms shows as 01:30 next to 42 seen.
        statistic(-2, 30, 10, 3_600_000, 100);
        statistic(0, 42, 12, 5_400_000, 175);
        HomeFragment home = home();
        assertEquals("42 01:30 时速50 预计100H 2", home.seenTodayText.getText() + " " + home.timeTodayText.getText()
                + " " + home.goalTimeText.getText() + " " + home.estimatedVocabulariesText.getText());
        assertEquals(String.format(Locale.US, "0.0%% %.1f岁", Math.max(0.0, Math.min(62, App.magic.gvko(2)))),
                home.nativeAgeText.getText().toString());
        List<IBarLineScatterCandleBubbleDataSet> sets = home.chart.getData().mDataSets;
        // Eight slots end at today (index 7), so two days ago is index 5. Set 0 is seen plus
        // upgrade (30+10=40, 42+12=54). Set 1 is seen, with a ninth point repeating today's 42.
        // Set 2 is minutes (3_600_000 ms is 60, 5_400_000 ms is 90).
        assertEquals("[0, 0, 0, 0, 0, 40, 0, 54]", ys(sets.get(0)));
        assertEquals("[0, 0, 0, 0, 0, 30, 0, 42, 42]", ys(sets.get(1)));
        assertEquals("[0, 0, 0, 0, 0, 60, 0, 90]", ys(sets.get(2)));
        StringBuilder rows = new StringBuilder();
        // Each row is joined as text,count,first, with ';' after the level_first column.
        for (int id : new int[]{R.id.level0, R.id.level1, R.id.level2, R.id.level3, R.id.level4})
            for (int text : new int[]{R.id.level_text, R.id.level_count, R.id.level_first})
                rows.append(((TextView) main.findViewById(id).findViewById(text)).getText()).append(text == R.id.level_first ? ";" : ",");
        assertEquals("Level 0,8,3;Level 1,1,1;Level 2,1,2;Level 3,0,0;Level 4,0,0;", rows.toString());

        // Home has been shown at start and again by home(), yet only one alarm is scheduled,
        // repeating daily.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(main.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);

        // After switching to the word list tab, notification 0 is the reminder.
        main.findViewById(R.id.navi_wordlist).performClick();
        TestSupport.idle();
        Notification reminder = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("看什么看？快背单词！", shadowOf(reminder).getContentTitle().toString());
    }

    @Test
    public void changedDeviceIdWipesWordDataAndSaysSo() {
        openWithWords();
        // The purchase sync in openWithWords stored ten dictionary entries.
        assertEquals(10, ObjectBoxSetup.boxStore.boxFor(Dictionary.class).count());
        // Changing ANDROID_ID from the device-1 that TestSupport.server set and then returning
        // home shows the notice. It also empties the dictionary and the purchased words and stores
        // the new id on the user.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "device-2");
        home();
        assertEquals("检测到设备ID发生了变化，请重新同步下载单词。\n请注意，你可以同步的设备数量是有限制的。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0, ObjectBoxSetup.boxStore.boxFor(Dictionary.class).count());
        assertEquals(0, ObjectBoxSetup.boxStore.boxFor(PurchasedWord.class).count());
        assertEquals("device-2", user().machineId);
    }

    @Test
    public void levelRowShowsTipThreeTimesThenOpensLearningAtItsLevel() {
        TestSupport.signIn(email);
        // No words are bought here, so the level row works with an empty store.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four clicks on level 2's row. The first three each show the '操作说明：' tip, closed with its
        // negative button; the fourth shows none, so the count of shown dialogs stops at 3. Every
        // click still starts MemoActivity for result with level 2 and request code 1.
        for (int i = 0; i < 4; i++) {
            main.findViewById(R.id.level2).performClick();
            if (i < 3) {
                AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals("操作说明：", shadowOf(tip).getTitle().toString());
                tip.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                TestSupport.idle();
            }
            assertEquals(Math.min(i + 1, 3), ShadowDialog.getShownDialogs().size());
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(MemoActivity.class.getName(), started.intent.getComponent().getClassName());
            assertEquals(2, started.intent.getIntExtra("level", -1));
            assertEquals(1, started.requestCode);
        }
    }

    @Test
    public void goalAndCapitalSettingsChosenInTheTabAreUsedByHomeAndLearning() {
        openWithWords();
        // One hour with 50 vocabulary for today, so home has a rate to show once the goal is set.
        statistic(0, 0, 0, 3_600_000, 50);
        main.findViewById(R.id.navi_settings).performClick();
        TestSupport.idle();
        // Preference rows carry their key as view tag and are found in the window's view tree.
        View goal = main.getWindow().getDecorView().findViewWithTag("pref_int_goal_words");
        goal.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("100");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // A switch takes effect on click, with no dialog. Both settings are saved before home()
        // and memo(0) are built, so those screens read them during setup.
        main.getWindow().getDecorView().findViewWithTag("pref_boolean_word_capitalized").performClick();
        assertEquals("时速50 预计2H", home().goalTimeText.getText().toString());
        assertEquals("APPLE", memo(0).wordText.getText().toString());
        // With memorising by pronunciation on, the pronunciation field shows the word itself,
        // capitalised too.
        prefs().edit().putBoolean("pref_boolean_memo_by_pronunciation_", true).commit();
        MemoActivity byPronunciation = memo(0);
        idleFor(REVEAL_MS);
        assertEquals("APPLE", byPronunciation.pronunciationText.getText().toString());
    }

    private void openWithWords() {
        // Every sound gets 200 ms duration and no preparation delay, so Robolectric's media player
        // can play it.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Intent intent = TestSupport.signIn(email);
        // Ten points pay for the first book, whose buy dialog asks for 10.
        ServerStandIn.start().creditPoints(email, 10);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 60 ms of looper time lets the start-up move to the word list tab, so book_recycler
        // exists for the sync.
        idleFor(60);
        // The first sync lists the books; the first row is the fruit book.
        TestSupport.syncFromWordList(main);
        View fruit = ((ViewGroup) main.findViewById(R.id.book_recycler)).getChildAt(0);
        fruit.findViewById(R.id.book_buy).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The purchase answer comes back on another thread, so the looper runs until the success
        // toast appears.
        TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("兑换成功"));
        // Checking the book and syncing again stores its ten words as Learning rows at level 0.
        fruit.findViewById(R.id.book_checkbox).performClick();
        TestSupport.syncFromWordList(main);
    }

    /** The learning screen as a level row opens it, with a short reveal delay so it acts within its 1 s. */
    private MemoActivity memo(int level) {
        // Written before the activity is built, so setup reads the short countdown.
        prefs().edit().putString("pref_int_auto_reveal_countdown_ms", String.valueOf(REVEAL_MS)).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoActivity.class).putExtra("level", level);
        return Robolectric.buildActivity(MemoActivity.class, intent).setup().get();
    }

    /**
     * Returns whatever fragment sits in frame_content after the tab click and an idle looper.
     */
    private HomeFragment home() {
        main.findViewById(R.id.navi_home).performClick();
        TestSupport.idle();
        return (HomeFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /**
     * Writes straight to the store; screens built later, such as memo or home, read the new level.
     */
    private void setLevel(long wordId, int level) {
        Learning learning = learning(wordId);
        learning.level = level;
        ObjectBoxSetup.boxStore.boxFor(Learning.class).put(learning);
    }

    /**
     * day is today's date shifted by daysAgo days, so -2 gives the date two days back, formatted
     * in the default time zone.
     */
    private void statistic(int daysAgo, int seen, int upgrade, long learnTime, long vocabulary) {
        DailyStatistic day = new DailyStatistic();
        day.userId = user().userId;
        day.day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + daysAgo * 86_400_000L));
        day.seen = seen;
        day.upgrade = upgrade;
        day.learnTime = learnTime;
        day.vocabulary = vocabulary;
        ObjectBoxSetup.boxStore.boxFor(DailyStatistic.class).put(day);
    }

    /**
     * Casts each y to int, so the chart values compare as a plain list string.
     */
    private static String ys(IBarLineScatterCandleBubbleDataSet set) {
        List<Integer> ys = new ArrayList<>();
        for (Entry entry : ((BaseDataSet) set).entries)
            ys.add((int) entry.y);
        return ys.toString();
    }

    private static void reveal() throws InterruptedException {
        // Advances the looper past the countdown so the meaning shows.
        idleFor(REVEAL_MS);
        Thread.sleep(300); // answers within 300 ms of the reveal are dropped
    }

    /** Swipes vertically: down (positive) remembers, up forgets. */
    private static void swipe(MemoActivity memo, float dy) {
        fling(memo, 0, dy);
    }

    /**
     * Three events 20 ms apart, all sharing one down time, with the move halfway. The end offset
     * from (400, 400) gives the direction.
     */
    private static void fling(MemoActivity memo, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        memo.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
        memo.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 400 + dx / 2, 400 + dy / 2, 0));
        memo.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 400 + dx, 400 + dy, 0));
    }

    /** Presses and holds for the given time, without moving, then releases. */
    private static void tap(View view, float x, long holdMillis) throws InterruptedException {
        // y stays at 5, on the first line of text. The real sleep between down and up matches the
        // t + holdMillis that the up event carries.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        Thread.sleep(holdMillis);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /**
     * Linear scan by dictionaryId; returns the first match or null.
     */
    private Learning learning(long wordId) {
        for (Learning learning : ObjectBoxSetup.boxStore.boxFor(Learning.class).getAll())
            if (learning.dictionaryId == wordId)
                return learning;
        return null;
    }

    /**
     * Matches the same date string that MemoActivity uses for today; null if nothing was recorded
     * today.
     */
    private DailyStatistic today() {
        for (DailyStatistic day : ObjectBoxSetup.boxStore.boxFor(DailyStatistic.class).getAll())
            if (day.day.equals(MemoActivity.todayDateString()))
                return day;
        return null;
    }

    /**
     * Each today() call is a fresh read from the store.
     */
    private void assertToday(int seen, int upgrade) {
        assertEquals(seen, today().seen);
        assertEquals(upgrade, today().upgrade);
    }

    private User user() {
        for (User user : ObjectBoxSetup.boxStore.boxFor(User.class).getAll())
            if (user.inUse)
                return user;
        return null;
    }

    /**
     * Settings are kept per user, in a file named by the user id, so a user must be in use.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(String.valueOf(user().userId), Context.MODE_PRIVATE);
    }

    /**
     * Runs the tasks that fall due within the given looper time; no real time passes.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
