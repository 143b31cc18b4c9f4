/*
 * ObjectBox entity for an audio file tied to a dictionary entry. It stores the file as raw bytes,
 * with the isUsPronunciation and deleted flags and a ladder value.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

@Entity
public class Sound {
    public void setFile(byte[] file) {
        this.file = file;
    }

    public long id;

    @Expose
    public long serverId;

    public long dictionaryId;

    @Expose
    public boolean isUsPronunciation;

    public boolean deleted;

    @Expose
    public byte[] file;

    public long ladder;

    public void setLadder(long ladder) {
        this.ladder = ladder;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * The setter name drops the is prefix but writes isUsPronunciation.
     */
    public void setUsPronunciation(boolean usPronunciation) {
        isUsPronunciation = usPronunciation;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setDictionaryId(long dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

}
