/*
 * Writes PurchasedWord objects into ObjectBox. The factory creates a cursor for a transaction, and
 * static fields hold property ids. put sends the word bytes, three ids and the deleted flag in a
 * first collect call. It sends purchasedAt in milliseconds and ladder in the completing call, then
 * writes the returned id back to the entity.
 */
package com.midetro.app.database;

import app.database.entityinfo.PurchasedWordProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import org.joda.time.DateTime;

public final class PurchasedWordCursor extends Cursor {
    public static final PurchasedWordProperties.PurchasedWordFactory idProperty = PurchasedWordProperties.factory;
    public static final int userIdProperty = PurchasedWordProperties.userIdProperty.OooO0O0;
    public static final int serverIdProperty = PurchasedWordProperties.serverIdProperty.OooO0O0;
    public static final int dictionaryIdProperty = PurchasedWordProperties.dictionaryIdProperty.OooO0O0;
    public static final int wordProperty = PurchasedWordProperties.wordProperty.OooO0O0;
    public static final int purchasedAtProperty = PurchasedWordProperties.purchasedAtProperty.OooO0O0;
    public static final int deletedProperty = PurchasedWordProperties.deletedProperty.OooO0O0;
    public static final int ladderProperty = PurchasedWordProperties.ladderProperty.OooO0O0;

    public static final class PurchasedWordCursorFactory implements OooOO0.OooO00o.OooOO0o.OooO00o<PurchasedWord> {
        @Override
        public Cursor<PurchasedWord> OooO00o(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new PurchasedWordCursor(transaction, cursorHandle, boxStore);
        }
    }

    /**
     * Converts purchasedAt to milliseconds on each put through this cursor.
     */
    public final PurchasedWord.DateTimeConverter dateTimeConverter = new PurchasedWord.DateTimeConverter();

    public PurchasedWordCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, PurchasedWordProperties.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Object o) {
        PurchasedWord entity = (PurchasedWord) o;
        if (idProperty != null) {
            return entity.id;
        }
        throw null;
    }

    @Override
    public long put(Object o) {
        PurchasedWord entity = (PurchasedWord) o;
        byte[] word = entity.word;
        // A null word gives property id 0, so the byte-array slot is skipped.
        int i = word != null ? wordProperty : 0;
        // The first call only collects values; the second completes the put and returns the assigned id.
        collect313311(this.cursor, 0L, 1, 0, null, 0, null, 0, null, i, word, userIdProperty, entity.userId, serverIdProperty, entity.serverId, dictionaryIdProperty, entity.dictionaryId, deletedProperty, entity.deleted ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        DateTime purchasedAt = entity.purchasedAt;
        // Converting only when i2 is non-zero avoids calling longValue() on the null that
        // convertToDatabaseValue returns for a null time.
        int i2 = purchasedAt != null ? purchasedAtProperty : 0;
        // The first call's long slots are already filled by userId, serverId and dictionaryId,
        // which is why purchasedAt and ladder go here. An entity.id of 0 gets a new id from the
        // store.
        long assignedId = collect004000(this.cursor, entity.id, 2, i2, i2 != 0 ? this.dateTimeConverter.convertToDatabaseValue(purchasedAt).longValue() : 0L, ladderProperty, entity.ladder, 0, 0L, 0, 0L);
        // Stored on the entity so later puts update rather than insert.
        entity.id = assignedId;
        return assignedId;
    }
}
