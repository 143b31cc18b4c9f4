/*
 * Writes Sound objects into ObjectBox in one native call. The factory builds a cursor bound to a
 * transaction, and static fields hold property ids. put places the file bytes, three long fields
 * and two flags into the slots of collect313311, then stores the returned id on the entity.
 */
package com.midetro.app.database;

import app.database.entityinfo.SoundProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class SoundCursor extends Cursor {
    public static final SoundProperties.SoundFactory idProperty = SoundProperties.factory;
    public static final int serverIdProperty = SoundProperties.serverIdProperty.OooO0O0;
    public static final int dictionaryIdProperty = SoundProperties.dictionaryIdProperty.OooO0O0;
    public static final int isUsPronunciationProperty = SoundProperties.isUsPronunciationProperty.OooO0O0;
    public static final int deletedProperty = SoundProperties.deletedProperty.OooO0O0;
    public static final int ladderProperty = SoundProperties.ladderProperty.OooO0O0;
    public static final int fileProperty = SoundProperties.fileProperty.OooO0O0;

    public static final class SoundCursorFactory implements OooOO0.OooO00o.OooOO0o.OooO00o<Sound> {
        @Override
        public Cursor<Sound> OooO00o(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new SoundCursor(transaction, cursorHandle, boxStore);
        }
    }

    public SoundCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, SoundProperties.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Object o) {
        Sound entity = (Sound) o;
        if (idProperty != null) {
            return entity.id;
        }
        throw null;
    }

    @Override
    public long put(Object o) {
        Sound entity = (Sound) o;
        byte[] file = entity.file;
        // A null file gives property id 0, so no bytes are written for it.
        int i = file != null ? fileProperty : 0;
        // Flags 3 make this call both first and completing, because every field fits in it.
        // Booleans go in as int 1 or 0, and an entity.id of 0 lets the store assign a new id.
        long assignedId = collect313311(this.cursor, entity.id, 3, 0, null, 0, null, 0, null, i, file, serverIdProperty, entity.serverId, dictionaryIdProperty, entity.dictionaryId, ladderProperty, entity.ladder, isUsPronunciationProperty, entity.isUsPronunciation ? 1 : 0, deletedProperty, entity.deleted ? 1 : 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.id = assignedId;
        return assignedId;
    }
}
