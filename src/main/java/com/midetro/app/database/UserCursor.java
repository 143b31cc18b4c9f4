/*
 * Saves User entities through ObjectBox. The nested factory builds a cursor tied to a transaction,
 * native cursor handle and store. put flattens the entity's fields into pairs of property id and
 * value for one collect call, then writes the returned id back onto the entity. getId reads that
 * same id field.
 */
package com.midetro.app.database;

import app.database.entityinfo.UserProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import com.midetro.app.database.CursorFactory;

public final class UserCursor extends Cursor<User> {
    public static final UserProperties.UserFactory __ID_GETTER = UserProperties.factory;
    /**
     * Each property id is read once from UserProperties and passed next to its value, so the store
     * knows which property each value fills.
     */
    public static final int __ID_userId = UserProperties.userIdProperty.id;
    public static final int __ID_email = UserProperties.emailProperty.id;
    public static final int __ID_username = UserProperties.usernameProperty.id;
    public static final int __ID_verifiedBJTU = UserProperties.verifiedBJTUProperty.id;
    public static final int __ID_inUse = UserProperties.inUseProperty.id;
    public static final int __ID_machineId = UserProperties.machineIdProperty.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserProperties.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return entity.id;
    }

    @Override
    public final long put(User entity) {
        String email = entity.email;
        // A zero id marks its slot as unused, which is how a null string value is left out of the
        // write.
        int __id2 = email != null ? __ID_email : 0;
        String username = entity.username;
        int __id3 = username != null ? __ID_username : 0;
        String machineId = entity.machineId;
        int __id7 = machineId != null ? __ID_machineId : 0;
        long id = entity.id;
        // Writes all properties in one native call; null strings are skipped via a zero property id.
        long __assignedId = collect313311(cursor, id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id2, email, __id3, username, __id7, machineId, 0, null, __ID_userId, entity.userId, __ID_verifiedBJTU, entity.verifiedBJTU ? 1L : 0L, __ID_inUse, entity.inUse ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // Copying the returned id back keeps the entity's id in step with the id that put returns.
        entity.id = __assignedId;
        return __assignedId;
    }

    /**
     * Creates {@link UserCursor} instances.
     */
    public static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Each call wraps the given transaction and handle in a new cursor.
            return new UserCursor(tx, cursor, boxStore);
        }
    }
}
