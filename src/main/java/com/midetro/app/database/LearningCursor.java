/*
 * Writes Learning objects into ObjectBox. Static fields hold property ids from LearningEntityInfo,
 * and the factory builds a cursor for a transaction. put splits an entity over two collect calls,
 * because its three flags do not fit beside the three longs and three ints of the first call. It
 * then stores the assigned id on the entity.
 */
package com.midetro.app.database;

import app.database.entityinfo.LearningEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class LearningCursor extends Cursor {
    public static final LearningEntityInfo.LearningIdGetter idProperty = LearningEntityInfo.idGetter;
    public static final int userIdProperty = LearningEntityInfo.userIdProperty.OooO0O0;
    public static final int modifiedProperty = LearningEntityInfo.modified.OooO0O0;
    public static final int dictionaryIdProperty = LearningEntityInfo.dictionaryIdProperty.OooO0O0;
    public static final int rankProperty = LearningEntityInfo.rankProperty.OooO0O0;
    public static final int seenProperty = LearningEntityInfo.seen.OooO0O0;
    public static final int levelProperty = LearningEntityInfo.levelProperty.OooO0O0;
    public static final int userMeaningProperty = LearningEntityInfo.userMeaning.OooO0O0;
    public static final int deletedProperty = LearningEntityInfo.deletedProperty.OooO0O0;
    public static final int hiddenProperty = LearningEntityInfo.hiddenProperty.OooO0O0;
    public static final int ladderProperty = LearningEntityInfo.ladder.OooO0O0;

    public static final class LearningCursorFactory implements OooOO0.OooO00o.OooOO0o.OooO00o<Learning> {
        @Override
        public Cursor<Learning> OooO00o(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new LearningCursor(transaction, cursorHandle, boxStore);
        }
    }

    public LearningCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, LearningEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(Object o) {
        Learning entity = (Learning) o;
        if (idProperty != null) {
            return entity.id;
        }
        throw null;
    }

    @Override
    public long put(Object o) {
        Learning entity = (Learning) o;
        String userMeaning = entity.userMeaning;
        // A null userMeaning gives property id 0, which makes the native call skip that string
        // slot.
        int i = userMeaning != null ? userMeaningProperty : 0;
        Integer level = entity.level;
        // Testing i2 before level.intValue() keeps a null level from being unboxed, which would
        // throw NullPointerException. For example, a null level gives i2 0 and value 0, and
        // nothing is written for it.
        int i2 = level != null ? levelProperty : 0;
        // The first call only collects values; the second completes the put and returns the assigned id.
        collect313311(this.cursor, 0L, 1, i, userMeaning, 0, null, 0, null, 0, null, userIdProperty, entity.userId, dictionaryIdProperty, entity.dictionaryId, ladderProperty, entity.ladder, rankProperty, entity.rank, seenProperty, entity.seen, i2, i2 != 0 ? level.intValue() : 0, 0, 0.0F, 0, 0.0);
        // modified, deleted and hidden go in as longs 1 or 0. An entity.id of 0 asks the store for
        // a new id; otherwise the record with that id is replaced.
        long assignedId = collect004000(this.cursor, entity.id, 2, modifiedProperty, entity.modified ? 1L : 0L, deletedProperty, entity.deleted ? 1L : 0L, hiddenProperty, entity.hidden ? 1L : 0L, 0, 0L);
        // Later puts of this same object then update instead of insert.
        entity.id = assignedId;
        return assignedId;
    }
}
