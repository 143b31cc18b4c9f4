/*
 * ObjectBox entity for an account record. It holds a local id, the account's userId, username,
 * email and machineId, and two flags.
 */
package com.midetro.app.database;

import io.objectbox.annotation.Entity;

@Entity
public class User {
    public long id;

    public long userId;

    public String username;

    public String email;

    public boolean verifiedBJTU;

    public String machineId;

    public boolean inUse;

    public long getUserId() {
        return userId;
    }

    /**
     * Returns userId, same as getUserId, not the local id.
     */
    public long getUserIdentifier() {
        return userId;
    }
}
