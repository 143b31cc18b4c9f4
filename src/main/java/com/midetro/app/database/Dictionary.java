/*
 * Plain ObjectBox entity for a dictionary entry of a user. It holds two pronunciation strings, a
 * raw meaning byte array, a deleted flag and a ladder value, and its id stays 0 until a cursor put
 * assigns one.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

@Entity
public class Dictionary {


    /**
     * Sets every field except id, so an object built here is inserted as new on its first put.
     */
    public Dictionary(long serverId, long userId, String enPronunciation, String usPronunciation, byte[] meaning, boolean deleted, long ladder) {
        this.serverId = serverId;
        this.userId = userId;
        this.enPronunciation = enPronunciation;
        this.usPronunciation = usPronunciation;
        this.meaning = meaning;
        this.deleted = deleted;
        this.ladder = ladder;
    }

    public long id;

    @Expose
    public long serverId;

    public long userId;

    public String enPronunciation;

    public String usPronunciation;

    public byte[] meaning;

    public boolean deleted;

    @Expose
    public long ladder;

    public void setMeaning(byte[] meaning) {
        this.meaning = meaning;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setEnPronunciation(String enPronunciation) {
        this.enPronunciation = enPronunciation;
    }

    public void setUsPronunciation(String usPronunciation) {
        this.usPronunciation = usPronunciation;
    }

    public void setLadder(long ladder) {
        this.ladder = ladder;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Leaves all fields at their defaults, including id 0.
     */
    public Dictionary() {
    }


}
