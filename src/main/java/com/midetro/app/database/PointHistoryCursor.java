/*
 * Writes PointHistory objects into ObjectBox. The factory creates a cursor per transaction, and
 * static fields hold property ids. put converts purchasedAt to epoch milliseconds through its own
 * DateTimeConverter. It places the note, the two ids, the time, the point and the deleted flag in
 * a first collect call and ladder in a second, then stores the assigned id on the entity.
 */
package com.midetro.app.database;

import app.database.entityinfo.PointHistoryEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import org.joda.time.DateTime;

public final class PointHistoryCursor extends Cursor {
    public static final PointHistoryEntityInfo.PointHistoryIdGetter idProperty = PointHistoryEntityInfo.idGetter;
    public static final int serverIdProperty = PointHistoryEntityInfo.serverId.OooO0O0;
    public static final int userIdProperty = PointHistoryEntityInfo.userIdProperty.OooO0O0;
    public static final int pointProperty = PointHistoryEntityInfo.point.OooO0O0;
    public static final int noteProperty = PointHistoryEntityInfo.note.OooO0O0;
    public static final int purchasedAtProperty = PointHistoryEntityInfo.purchasedAtProperty.OooO0O0;
    public static final int deletedProperty = PointHistoryEntityInfo.deleted.OooO0O0;
    public static final int ladderProperty = PointHistoryEntityInfo.ladder.OooO0O0;

    public static final class PointHistoryCursorFactory implements OooOO0.OooO00o.OooOO0o.OooO00o<PointHistory> {
        @Override
        public Cursor<PointHistory> OooO00o(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new PointHistoryCursor(transaction, cursorHandle, boxStore);
        }
    }

    /**
     * Reused by every put made through this cursor instance.
     */
    public final PurchasedWord.DateTimeConverter dateTimeConverter = new PurchasedWord.DateTimeConverter();

    public PointHistoryCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, PointHistoryEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(Object o) {
        PointHistory entity = (PointHistory) o;
        if (idProperty != null) {
            return entity.id;
        }
        throw null;
    }

    @Override
    public long put(Object o) {
        PointHistory entity = (PointHistory) o;
        String note = entity.note;
        int i = note != null ? noteProperty : 0;
        DateTime purchasedAt = entity.purchasedAt;
        // The conversion runs only when purchasedAt is non-null. convertToDatabaseValue returns
        // null for null, and calling longValue() on that would throw. For example, a DateTime at
        // 1500 ms is written as 1500L.
        int i2 = purchasedAt != null ? purchasedAtProperty : 0;
        // The first call only collects values; the second completes the put and returns the assigned id.
        collect313311(this.cursor, 0L, 1, i, note, 0, null, 0, null, 0, null, serverIdProperty, entity.serverId, userIdProperty, entity.userId, i2, i2 != 0 ? this.dateTimeConverter.convertToDatabaseValue(purchasedAt).longValue() : 0L, pointProperty, entity.point, deletedProperty, entity.deleted ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        // The first call's three long slots hold serverId, userId and purchasedAt, so ladder comes
        // here. An entity.id of 0 makes the store assign a new id.
        long assignedId = collect004000(this.cursor, entity.id, 2, ladderProperty, entity.ladder, 0, 0L, 0, 0L, 0, 0L);
        // Keeping the assigned id on the entity makes the next put update this record.
        entity.id = assignedId;
        return assignedId;
    }
}
