/*
 * Writes DailyStatistic objects into an ObjectBox store. The static fields hold the property ids
 * read from DailyStatisticEntityInfo, and the nested factory builds a cursor for a transaction.
 * put spreads an entity's fields across the typed value slots of two native collect calls. It then
 * writes the returned id back into the entity, so later puts update the same record.
 */
package com.midetro.app.database;

import app.database.entityinfo.DailyStatisticEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DailyStatisticCursor extends Cursor {
    /**
     * idProperty is only tested for null in getId; the int fields are the ids passed next to each
     * value in put.
     */
    public static final DailyStatisticEntityInfo.DailyStatisticIdGetter idProperty = DailyStatisticEntityInfo.idGetter;
    public static final int userIdProperty = DailyStatisticEntityInfo.userIdProperty.OooO0O0;
    public static final int dayProperty = DailyStatisticEntityInfo.dayProperty.OooO0O0;
    public static final int learnTimeProperty = DailyStatisticEntityInfo.learnTime.OooO0O0;
    public static final int seenProperty = DailyStatisticEntityInfo.seen.OooO0O0;
    public static final int upgradeProperty = DailyStatisticEntityInfo.upgrade.OooO0O0;
    public static final int vocabularyProperty = DailyStatisticEntityInfo.vocabulary.OooO0O0;
    public static final int deletedProperty = DailyStatisticEntityInfo.deletedProperty.OooO0O0;
    public static final int ladderProperty = DailyStatisticEntityInfo.ladder.OooO0O0;
    public static final int modifiedProperty = DailyStatisticEntityInfo.modified.OooO0O0;

    public static final class DailyStatisticCursorFactory implements OooOO0.OooO00o.OooOO0o.OooO00o<DailyStatistic> {
        @Override
        public Cursor<DailyStatistic> OooO00o(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new DailyStatisticCursor(transaction, cursorHandle, boxStore);
        }
    }

    public DailyStatisticCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, DailyStatisticEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(Object o) {
        DailyStatistic entity = (DailyStatistic) o;
        if (idProperty != null) {
            return entity.id;
        }
        throw null;
    }

    @Override
    public long put(Object o) {
        DailyStatistic entity = (DailyStatistic) o;
        String day = entity.day;
        // A null day gets property id 0. That leaves the string slot unused, so nothing is written
        // for day.
        int i = day != null ? dayProperty : 0;
        // The first call only collects values; the second completes the put and returns the assigned id.
        collect313311(this.cursor, 0L, 1, i, day, 0, null, 0, null, 0, null, userIdProperty, entity.userId, learnTimeProperty, entity.learnTime, vocabularyProperty, entity.vocabulary, seenProperty, entity.seen, upgradeProperty, entity.upgrade, deletedProperty, entity.deleted ? 1 : 0, 0, 0.0F, 0, 0.0);
        // The three long slots of the first call hold userId, learnTime and vocabulary, so ladder
        // and modified come here, with modified written as 1 or 0. An entity.id of 0 lets the
        // store assign a new id; any other value replaces the record with that id.
        long assignedId = collect004000(this.cursor, entity.id, 2, ladderProperty, entity.ladder, modifiedProperty, entity.modified ? 1L : 0L, 0, 0L, 0, 0L);
        // Writing the id back makes a second put of the same object update the record instead of
        // inserting another.
        entity.id = assignedId;
        return assignedId;
    }
}
