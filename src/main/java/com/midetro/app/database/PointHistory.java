/*
 * ObjectBox entity for one points entry of a user. It holds an amount, a note, a Joda purchase
 * time, a deleted flag and a ladder value; PointHistoryCursor turns purchasedAt into milliseconds
 * when writing.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

import org.joda.time.DateTime;

@Entity
public class PointHistory {
    public long id;

    public long userId;

    public long serverId;

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public DateTime purchasedAt;

    public String note;

    public int point;

    public boolean deleted;

    @Expose
    public long ladder;

    public void setLadder(long ladder) {
        this.ladder = ladder;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setPurchasedAt(DateTime purchasedAt) {
        this.purchasedAt = purchasedAt;
    }
}
