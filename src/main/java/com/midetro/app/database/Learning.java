/*
 * ObjectBox entity for one user's learning state on a dictionary entry. It holds a rank, a
 * nullable level, a seen count, a user meaning and several flags, and only some of these fields
 * are marked @Expose for Gson.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

@Entity
public class Learning {

    /**
     * Equals -2147483647, one above Integer.MIN_VALUE; setLevel checks neither bound.
     */
    public static final int MIN_LEVEL = Integer.MIN_VALUE + 1;
    public static final int MAX_LEVEL = 4;

    public long id;

    public long userId;

    @Expose
    public long dictionaryId;

    @Expose
    public int rank;

    /**
     * Boxed so it can be null; LearningCursor writes it only when non-null.
     */
    @Expose
    public Integer level;


    @Expose
    public int seen;

    @Expose
    public String userMeaning;

    public boolean modified;

    @Expose
    public boolean deleted;

    public boolean hidden;

    @Expose
    public long ladder;

    public boolean ladderOnly;

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLadderOnly(boolean ladderOnly) {
        this.ladderOnly = ladderOnly;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    public void setDictionaryId(long dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUserMeaning(String userMeaning) {
        this.userMeaning = userMeaning;
    }

    public void setLadder(long ladder) {
        this.ladder = ladder;
    }

}
