/*
 * Checks that the ObjectBox store opened at application start keeps its data. One row of each of
 * the nine entity types is stored, the store is closed and reopened with ObjectBoxSetup.openStore,
 * and each row is found again by a query on the fields it was stored with. Every entity except
 * Sound carries userId ME, so the queries can filter by owner. ObjectBoxSetup.boxStore is static,
 * so the reopened store replaces the one the rest of the app uses.
 */
package com.midetro.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.database.entityinfo.BookCheckedEntityInfo;
import app.database.entityinfo.BookEntityInfo;
import app.database.entityinfo.DailyStatisticEntityInfo;
import app.database.entityinfo.DictionaryProperties;
import app.database.entityinfo.LearningEntityInfo;
import app.database.entityinfo.PointHistoryEntityInfo;
import app.database.entityinfo.PurchasedWordProperties;
import app.database.entityinfo.SoundProperties;
import app.database.entityinfo.UserProperties;
import app.objectbox.compat.BoxStore;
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

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The store App.onCreate opens through ObjectBoxSetup: all nine entities, before and after a restart. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * Owner id shared by every stored entity but Sound, and used as a filter in most queries
     * below.
     */
    private static final long ME = 42;

    @Test
    public void appOpensTheStoreAndEveryEntityOutlivesARestart() {
        Application app = RuntimeEnvironment.getApplication();
        // The data file already exists before the test touches the store, which shows the
        // application opened it at start, under files/objectbox/objectbox.
        assertTrue(new File(app.getFilesDir(), "objectbox/objectbox/data.mdb").isFile());
        BoxStore first = ObjectBoxSetup.boxStore;
        // A fixed DateTime that must come back equal after reopening, checked on PointHistory.
        DateTime bought = new DateTime(2024, 5, 6, 7, 8, 9);

        User user = new User();
        user.userId = ME;
        user.email = "me@example.com";
        user.username = "me";
        user.inUse = true;
        first.OooOOO(User.class).OooO0o0(user);
        Book book = new Book();
        book.userId = ME;
        book.serverId = 3;
        book.title = "已购买";
        book.category = "通用";
        book.content = "apple\npear";
        first.OooOOO(Book.class).OooO0o0(book);
        BookChecked checked = new BookChecked();
        checked.userId = ME;
        checked.serverBookId = 3;
        checked.checked = true;
        first.OooOOO(BookChecked.class).OooO0o0(checked);
        DailyStatistic day = new DailyStatistic();
        day.userId = ME;
        day.day = "2024-05-06";
        day.seen = 12;
        first.OooOOO(DailyStatistic.class).OooO0o0(day);
        Learning learning = new Learning();
        learning.userId = ME;
        learning.level = 2;
        learning.rank = 9;
        first.OooOOO(Learning.class).OooO0o0(learning);
        PointHistory points = new PointHistory();
        points.userId = ME;
        points.serverId = 5;
        points.point = 100;
        points.purchasedAt = bought;
        first.OooOOO(PointHistory.class).OooO0o0(points);
        Dictionary dictionary = new Dictionary();
        dictionary.userId = ME;
        dictionary.serverId = 6;
        dictionary.meaning = new byte[] {1, 2, 3};
        first.OooOOO(Dictionary.class).OooO0o0(dictionary);
        PurchasedWord word = new PurchasedWord();
        word.userId = ME;
        word.serverId = 7;
        word.dictionaryId = 6;
        word.purchasedAt = bought;
        first.OooOOO(PurchasedWord.class).OooO0o0(word);
        Sound sound = new Sound();
        sound.serverId = 8;
        sound.isUsPronunciation = true;
        sound.file = new byte[] {4, 5};
        first.OooOOO(Sound.class).OooO0o0(sound);

        // The underlying store is closed first, so the values read below come from the files, not
        // from the instance that wrote them.
        first.store.close();
        ObjectBoxSetup.openStore(app);
        BoxStore store = ObjectBoxSetup.boxStore;
        // openStore must replace the static field with a new wrapper, not hand back the closed
        // one.
        assertNotSame(first, store);

        assertEquals("me@example.com", store.OooOOO(User.class).OooO0oO()
                .OooOOo0(UserProperties.inUseProperty, true).OooO0o0().OooOo0().email);
        // Book is matched on title, category, deleted false, and an array holding 0 and ME for
        // userId.
        assertEquals("apple\npear", store.OooOOO(Book.class).OooO0oO()
                .OooOOOo(BookEntityInfo.titleProperty, "已购买").OooOOOo(BookEntityInfo.categoryProperty, "通用")
                .OooOOo0(BookEntityInfo.deletedProperty, false).OooOo0(BookEntityInfo.userIdProperty, new long[] {0L, ME})
                .OooO0o0().OooOo0().content);
        assertTrue(store.OooOOO(BookChecked.class).OooO0oO().OooOOO(BookCheckedEntityInfo.userId, ME)
                .OooOOO(BookCheckedEntityInfo.serverBookIdProperty, 3).OooOOo0(BookCheckedEntityInfo.deletedProperty, false)
                .OooO0o0().OooOo0().checked);
        assertEquals(12, store.OooOOO(DailyStatistic.class).OooO0oO()
                .OooOOOo(DailyStatisticEntityInfo.dayProperty, "2024-05-06").OooOOO(DailyStatisticEntityInfo.userIdProperty, ME)
                .OooOOo0(DailyStatisticEntityInfo.deletedProperty, false).OooO0o0().OooOo0().seen);
        // The expected 1 is the single Learning row stored for ME, at level 2.
        assertEquals(1, store.OooOOO(Learning.class).OooO0oO().OooOOO(LearningEntityInfo.userIdProperty, ME)
                .OooOOoo(LearningEntityInfo.levelProperty, 0).OooO0o0().OooOOO0());
        // PointHistory for ME is queried on purchasedAt, and the first result must carry the same
        // time that was stored.
        assertEquals(bought, store.OooOOO(PointHistory.class).OooO0oO().OooOOO(PointHistoryEntityInfo.userIdProperty, ME)
                .Oooo00O(PointHistoryEntityInfo.purchasedAtProperty, 1).OooO0o0().OooOOo0().get(0).purchasedAt);
        // Byte arrays are compared by content, since a reloaded array is a new object.
        assertArrayEquals(new byte[] {1, 2, 3}, store.OooOOO(Dictionary.class).OooO0oO()
                .OooOOO(DictionaryProperties.userIdProperty, ME).OooOOO(DictionaryProperties.serverIdProperty, 6)
                .OooO0o0().OooOo0().meaning);
        assertEquals(6, store.OooOOO(PurchasedWord.class).OooO0oO().OooOOO(PurchasedWordProperties.userIdProperty, ME)
                .OooOOO(PurchasedWordProperties.serverIdProperty, 7).OooO0o0().OooOo0().dictionaryId);
        // Sound is found by serverId alone, because it was stored without a userId.
        assertArrayEquals(new byte[] {4, 5}, store.OooOOO(Sound.class).OooO0oO()
                .OooOOO(SoundProperties.serverIdProperty, 8).OooO0o0().OooOo0().file);
    }
}
