/*
 * Writes Dictionary objects into ObjectBox in a single native call. The factory creates a cursor
 * bound to a transaction, and the static fields supply property ids. put maps the two
 * pronunciation strings, the meaning bytes and four scalar fields into the slots of collect313311.
 * It then stores the assigned id back on the entity.
 */
package com.midetro.app.database;

import app.database.entityinfo.DictionaryProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class DictionaryCursor extends Cursor {
    public static final DictionaryProperties.DictionaryFactory idProperty = DictionaryProperties.factory;
    public static final int userIdProperty = DictionaryProperties.userIdProperty.OooO0O0;
    public static final int serverIdProperty = DictionaryProperties.serverIdProperty.OooO0O0;
    public static final int enPronunciationProperty = DictionaryProperties.enPronunciationProperty.OooO0O0;
    public static final int usPronunciationProperty = DictionaryProperties.usPronunciationProperty.OooO0O0;
    public static final int meaningProperty = DictionaryProperties.meaningProperty.OooO0O0;
    public static final int deletedProperty = DictionaryProperties.deletedProperty.OooO0O0;
    public static final int ladderProperty = DictionaryProperties.ladderProperty.OooO0O0;

    public static final class DictionaryCursorFactory implements OooOO0.OooO00o.OooOO0o.OooO00o<Dictionary> {
        @Override
        public Cursor<Dictionary> OooO00o(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new DictionaryCursor(transaction, cursorHandle, boxStore);
        }
    }

    public DictionaryCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, DictionaryProperties.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Object o) {
        Dictionary entity = (Dictionary) o;
        if (idProperty != null) {
            return entity.id;
        }
        throw null;
    }

    @Override
    public long put(Object o) {
        Dictionary entity = (Dictionary) o;
        String enPronunciation = entity.enPronunciation;
        // Each nullable field gets property id 0 when null, so its slot is skipped and nothing is
        // written for it; for example, a null usPronunciation leaves i2 at 0.
        int i = enPronunciation != null ? enPronunciationProperty : 0;
        String usPronunciation = entity.usPronunciation;
        int i2 = usPronunciation != null ? usPronunciationProperty : 0;
        byte[] meaning = entity.meaning;
        int i3 = meaning != null ? meaningProperty : 0;
        // Flags 3 mark this call as both first and completing, because every field fits in it. The
        // fields fill two string slots, the byte-array slot and three long slots, with deleted as
        // an int 1 or 0. The third string slot and the remaining int, float and double slots stay
        // unused with id 0.
        long assignedId = collect313311(this.cursor, entity.id, 3, i, enPronunciation, i2, usPronunciation, 0, null, i3, meaning, userIdProperty, entity.userId, serverIdProperty, entity.serverId, ladderProperty, entity.ladder, deletedProperty, entity.deleted ? 1 : 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Storing the id on the entity turns later puts of this object into updates.
        entity.id = assignedId;
        return assignedId;
    }
}
