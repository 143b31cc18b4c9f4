/*
 * Runs the word list and sync flow end to end against ServerStandIn. openMain signs in, keeps the
 * server handle and reads the user id; tests then seed the ObjectBox store, click the sync button
 * and check both the store and the screen. sync records every text the button shows while
 * DownloadService runs, so the order of the steps can be checked. confirm clicks a purchase dialog
 * and waits for the server's toast. Some tests make one server step fail to check how it is
 * reported.
 */
package com.midetro.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeHierarchyFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.objectbox.model.ObjectBoxSetup;

import com.midetro.app.database.Book;
import com.midetro.app.database.BookChecked;
import com.midetro.app.database.DailyStatistic;
import com.midetro.app.database.Dictionary;
import com.midetro.app.database.Learning;
import com.midetro.app.database.PointHistory;
import com.midetro.app.database.PurchasedWord;
import com.midetro.app.database.Sound;
import com.midetro.app.database.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import io.objectbox.Box;
import server.ServerStandIn;

/** Word list, sync, buying a book or a word and book content, as a user runs them after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class WordListSyncTest {
    private final String email = TestSupport.newEmail();
    private ServerStandIn server;
    /**
     * Id of the user in use, stored by openMain; seeded books and statistics belong to it.
     */
    private long userId;

    @Test
    public void firstSyncRunsEveryStepStoresWhatEachBringsAndListsTheBooks() {
        Activity main = openMain();
        Button button = main.findViewById(R.id.sync_button);
        // Before the first sync the button offers the full download.
        assertEquals("下载单词数据 (~30MB)", button.getText().toString());
        // 3 points is less than the 10 a book costs, so the toast reports 0 words bought and 3
        // points left.
        server.creditPoints(email, 3);
        // Three local books: one owned by this user, one deleted, one owned by another user. After
        // the sync only '我的' remains, after the server's four.
        book(90, userId, 9, "我的", false);
        book(91, 0, 5, "已删除", true);
        book(92, userId + 1, 6, "别人的", false);
        // A locally modified statistic; after the sync it has a ladder value and its modified flag
        // cleared, while seen stays 5.
        DailyStatistic day = new DailyStatistic();
        day.userId = userId;
        day.day = "2024-01-02";
        day.seen = 5;
        day.modified = true;
        box(DailyStatistic.class).put(day);

        // Keeps only the step-done texts, the ready text and the final '同步', so the step order is
        // checked while per-item counts are ignored.
        List<String> progress = sync(main);
        assertEquals(Arrays.asList("准备完毕", "同步学习进度完成", "同步每日状态完成", "积分下载完成",
                "下载已购买单词完成", "下载词典完成", "请求词典完成", "下载课本完成", "选择课本完成", "下载发音完成",
                "请求发音完成", "同步完成", "同步"), progress.stream().filter(t -> t.endsWith("完成")
                || t.equals("准备完毕") || t.equals("同步")).collect(Collectors.toList()));
        // At some point the button was disabled with the bar visible; by the end the bar is gone
        // and the button is enabled again.
        assertTrue(progress.contains("progress bar shown"));
        assertEquals(View.GONE, main.findViewById(R.id.sync_progress).getVisibility());
        assertTrue(button.isEnabled());
        assertTrue(ShadowToast.showedToast("已购买单词0个，剩余积分3。"));
        assertEquals("同步成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("水果", "动物", "颜色", "日常", "我的"), titles(main));
        List<Sound> sounds = box(Sound.class).getAll();
        assertEquals(39, sounds.size());
        assertTrue(sounds.stream().allMatch(s -> s.isUsPronunciation && s.dictionaryId > 0 && s.file.length > 44));
        PointHistory points = box(PointHistory.class).getAll().get(0);
        assertEquals(3, points.point);
        assertEquals("测试充值", points.note);
        assertTrue(points.purchasedAt != null);
        day = box(DailyStatistic.class).get(day.id);
        assertTrue(day.ladder > 0 && !day.modified && day.seen == 5);

        // Back on the tab, the button shows the short '同步' label now that data exists, with the
        // same list.
        main.findViewById(R.id.navi_wordlist).performClick();
        TestSupport.idle();
        assertEquals("同步", ((Button) main.findViewById(R.id.sync_button)).getText().toString());
        assertEquals(Arrays.asList("水果", "动物", "颜色", "日常", "我的"), titles(main));
    }

    @Test
    public void checkingABookRecordsItForTheNextSync() {
        Activity main = openMain();
        sync(main);
        View fruit = row(main, "水果");
        // Checking stores a BookChecked, flagged modified, for server book 1; unchecking updates
        // that same row.
        fruit.findViewById(R.id.book_checkbox).performClick();
        TestSupport.idle();
        assertEquals("已选中\n请手动同步", ShadowToast.getTextOfLatestToast());
        BookChecked checked = box(BookChecked.class).getAll().get(0);
        assertTrue(checked.checked && checked.modified && checked.serverBookId == 1);
        fruit.findViewById(R.id.book_checkbox).performClick();
        TestSupport.idle();
        assertEquals("已取消选择\n请手动同步", ShadowToast.getTextOfLatestToast());
        assertFalse(box(BookChecked.class).get(checked.id).checked);
    }

    @Test
    public void buyingABookNeedsPointsAndTheNextSyncBringsOnlyWhatIsNew() {
        Activity main = openMain();
        sync(main);
        row(main, "水果").findViewById(R.id.book_checkbox).performClick();
        Button buy = row(main, "水果").findViewById(R.id.book_buy);
        buy.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("水果: 预计将消耗10积分。\n确定兑换？", shadowOf(dialog).getMessage().toString());
        // With 0 points the server refuses; true means the buy button is enabled again.
        confirm(buy, "积分不足：需要10积分，剩余0积分。", true);

        // 12 points pays the 10, leaving 2, and the button stays disabled after success.
        server.creditPoints(email, 12);
        buy.performClick();
        confirm(buy, "兑换成功：水果，10个单词，消耗10积分。请同步。", false);
        assertEquals(2, server.points(email));

        List<String> progress = sync(main);
        // The second sync brings only new items: 10 purchased words, 10 dictionary entries, 1 book
        // and no sounds, since the first sync already stored them.
        assertTrue(progress.containsAll(Arrays.asList("已下载已购买的单词10个...", "已下载词典10条...",
                "已下载课本1本...", "已下载单词发音0个...")));
        assertEquals(10, box(PurchasedWord.class).count());
        assertEquals("apple", new String(box(PurchasedWord.class).getAll().stream()
                .filter(w -> w.dictionaryId == 1).findFirst().get().word, UTF_8));
        assertEquals(10, box(Dictionary.class).count());
        assertEquals("n. 苹果", new String(box(Dictionary.class).getAll().stream()
                .filter(d -> d.serverId == 1).findFirst().get().meaning, UTF_8));
        assertEquals(2, box(PointHistory.class).count());
        List<Learning> learnings = box(Learning.class).getAll();
        assertEquals(10, learnings.size());
        // Each of the 10 words gets a visible Learning at level 0 with a ladder value.
        assertTrue(learnings.stream().allMatch(l -> l.dictionaryId <= 10 && l.level == 0 && l.ladder > 0 && !l.hidden));
        BookChecked checked = box(BookChecked.class).getAll().get(0);
        // The sync gives the checked book a server id and clears its modified flag.
        assertTrue(checked.serverId > 0 && !checked.modified);
        // A '已购买' row now heads the list, and the bought book hides its buy button.
        assertEquals(Arrays.asList("已购买", "水果", "动物", "颜色", "日常"), titles(main));
        assertEquals(View.INVISIBLE, row(main, "水果").findViewById(R.id.book_buy).getVisibility());
    }

    @Test
    public void bookContentListsUnboughtWordsFirstAndBuysOneWord() {
        Activity main = openMain();
        sync(main);
        row(main, "动物").findViewById(R.id.book_title).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity content = Robolectric.buildActivity(BookContentActivity.class, open).setup().get();
        // With nothing bought, the words are listed in alphabetical order.
        assertEquals(Arrays.asList("bird", "cat", "dog", "elephant", "fish", "horse", "monkey", "rabbit",
                "sheep", "tiger"), words(content));
        Button buy = wordRow(content, "cat").findViewById(R.id.word_buy);
        buy.performClick();
        assertEquals("cat: 预计将消耗1积分。\n确定兑换？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A single word costs 1 point.
        confirm(buy, "积分不足：需要1积分，剩余0积分。", true);
        server.creditPoints(email, 1);
        buy.performClick();
        confirm(buy, "兑换成功：cat，消耗1积分。请同步。", false);

        sync(main);
        // The bought word's Learning, the only one in the store, is hidden.
        assertTrue(box(Learning.class).getAll().get(0).hidden);
        content = Robolectric.buildActivity(BookContentActivity.class, open).setup().get();
        // The bought word moves to the last of the ten rows, after the unbought ones.
        assertEquals("cat", words(content).get(9));
        assertEquals(View.INVISIBLE, wordRow(content, "cat").findViewById(R.id.word_buy).getVisibility());
        // An unknown server book id makes the screen finish at once.
        Intent unknown = new Intent(open).putExtra("serverBookId", 999L);
        assertTrue(Robolectric.buildActivity(BookContentActivity.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void typeHierarchyFactoryHandsReadingAndWritingToItsAdapter() throws IOException {
        List<Object> written = new ArrayList<>();
        TypeAdapter<Number> numbers = new TypeAdapter<Number>() {
            @Override
            public void write(JsonWriter out, Number value) {
                written.add(value);
            }

            @Override
            public Number read(JsonReader in) {
                return 7;
            }
        };
        // Asked for Integer, a subtype of Number, the factory returns an adapter that passes on to
        // the Number one: writing 3 reaches it and reading gives its 7. Gson, writer and reader
        // are null; only the adapter's own methods run.
        TypeAdapter<Integer> adapter = new TypeHierarchyFactory(Number.class, numbers).create(null, TypeToken.get(Integer.class));
        adapter.write(null, 3);
        assertEquals(Arrays.asList(3, 7), Arrays.asList(written.get(0), adapter.read(null)));
    }

    @Test
    public void aWrongTokenEndsTheSyncWithTheServersMessage() {
        Activity main = openMain();
        // A wrong stored token ends the sync with the server's message. The button returns to the
        // first-sync label, enabled, with the bar hidden.
        main.getSharedPreferences(String.valueOf(userId), 0).edit().putString("token", "wrong").commit();
        sync(main);
        assertEquals("登录信息无效，请重新登录。", ShadowToast.getTextOfLatestToast());
        Button button = main.findViewById(R.id.sync_button);
        assertTrue(button.isEnabled());
        assertEquals("下载单词数据 (~30MB)", button.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.sync_progress).getVisibility());
    }

    @Test
    public void anUnreadableBodyEndsTheSyncAtItsStep() {
        Activity main = openMain();
        // Endpoint paths in the order the sync visits them, each with the toast that names the
        // step whose body failed to parse.
        String[][] steps = {{"database/learning/api/", "同步学习进度内容解析失败."},
                {"database/dailystatistic/api/", "同步每日状态内容解析失败."},
                {"database/pointhistory/api/", "下载积分历史内容解析失败."},
                {"database/purchasedwords/api/", "下载已购买单词内容解析失败."},
                {"database/dictionary/api/", "字典内容解析失败."},
                {"database/book/api/", "下载课本内容解析失败."},
                {"database/bookchecked/api/", "选择课本内容解析失败."},
                {"database/sound/api/", "声音内容解析失败."}};
        for (String[] step : steps) {
            // After one path is garbled, the sync ends with that step's toast; the path is the
            // assertion message.
            server.garble(step[0]);
            sync(main);
            assertEquals(step[0], step[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void afterSigningOutAndInAgainTheNewScreenShowsTheSyncAndSyncsFirst() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class,
                TestSupport.signIn(email)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The positive button signs out and finishes the screen, which is destroyed before signing
        // in again.
        signOut(first.get(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(first.get().isFinishing());
        first.destroy();

        Activity main = openMain();
        // The new screen's first sync still shows the progress bar and completes.
        List<String> progress = sync(main);
        assertTrue(progress.contains("progress bar shown"));
        assertTrue(progress.contains("同步完成"));
        assertEquals("同步", ((Button) main.findViewById(R.id.sync_button)).getText().toString());

        // The neutral button keeps the screen: after 100 ms the word list is there and a sync
        // service has been started.
        signOut(main, DialogInterface.BUTTON_NEUTRAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.findViewById(R.id.book_recycler) != null);
        assertEquals(Intent.ACTION_SYNC, shadowOf(main).getNextStartedService().getAction());
    }

    /** Opens the user tab, taps sign-out and the dialog's button. */
    private static void signOut(Activity main, int which) {
        main.findViewById(R.id.navi_user).performClick();
        TestSupport.idle();
        main.findViewById(R.id.signout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        TestSupport.idle();
    }

    private Activity openMain() {
        Intent intent = TestSupport.signIn(email);
        // signIn already calls start through TestSupport.server; this call keeps the returned
        // handle for crediting and garbling.
        server = ServerStandIn.start();
        userId = box(User.class).getAll().stream().filter(u -> u.inUse).findFirst().get().userId;
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // 50 ms lets the screen move to the word list, so book_recycler exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(main.findViewById(R.id.book_recycler) != null);
        return main;
    }

    /** Clicks the sync button and runs the sync; returns the texts the button showed meanwhile. */
    private static List<String> sync(Activity main) {
        Button button = main.findViewById(R.id.sync_button);
        View bar = main.findViewById(R.id.sync_progress);
        List<String> texts = new ArrayList<>();
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                texts.add(s.toString());
                // The marker is added only once, on the first text change made while the button is
                // disabled and the bar visible.
                if (!button.isEnabled() && bar.getVisibility() == View.VISIBLE && !texts.contains("progress bar shown"))
                    texts.add("progress bar shown");
            }
        };
        button.addTextChangedListener(watcher);
        TestSupport.syncFromWordList(main);
        // Removed so later syncs on the same button do not add to this list.
        button.removeTextChangedListener(watcher);
        return texts;
    }

    /** Confirms the open dialog and waits for the server's answer (a toast) and the button's state. */
    private static void confirm(Button button, String answer, boolean enabled) {
        // Reset, so the wait sees only the toast from this purchase.
        ShadowToast.reset();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both must hold: a toast has arrived and the button has reached the expected state.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && button.isEnabled() == enabled);
        assertEquals(answer, ShadowToast.getTextOfLatestToast());
    }

    private void book(long serverId, long owner, int order, String title, boolean deleted) {
        Book book = new Book(serverId, owner, order, "入门", title, deleted, 0);
        book.content = "apple";
        box(Book.class).put(book);
    }

    private static <T> Box<T> box(Class<T> type) {
        return ObjectBoxSetup.boxStore.boxFor(type);
    }

    private static List<String> titles(Activity main) {
        return texts(main.findViewById(R.id.book_recycler), R.id.book_title);
    }

    private static View row(Activity main, String title) {
        return row(main.findViewById(R.id.book_recycler), R.id.book_title, title);
    }

    private static List<String> words(Activity content) {
        return texts(content.findViewById(R.id.bookcontent_recycler), R.id.bc_word);
    }

    private static View wordRow(Activity content, String word) {
        return row(content.findViewById(R.id.bookcontent_recycler), R.id.bc_word, word);
    }

    /**
     * Reads only the rows the list has laid out as children.
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return texts;
    }

    private static View row(ViewGroup list, int id, String text) {
        // indexOf gives -1 when the text is missing, and getChildAt(-1) then returns null.
        return list.getChildAt(texts(list, id).indexOf(text));
    }
}
