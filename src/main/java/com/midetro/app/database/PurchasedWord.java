/*
 * ObjectBox entity recording a word a user bought. It holds the entry's dictionary id, the word as
 * raw bytes, the purchase time and a deleted flag and ladder value. The nested DateTimeConverter
 * maps a Joda DateTime to epoch milliseconds and back, and both PurchasedWordCursor and
 * PointHistoryCursor use it when writing.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;
import io.objectbox.converter.PropertyConverter;

import org.joda.time.DateTime;

@Entity
public class PurchasedWord {

    /**
     * Null passes through unchanged in both directions. Only the instant survives: a DateTime
     * whose getMillis is 1000 is stored as 1000L and read back as a DateTime at 1000 ms, without
     * the zone it carried.
     */
    public static class DateTimeConverter implements PropertyConverter<DateTime, Long> {

        @Override
        public DateTime convertToEntityProperty(Long databaseValue) {
            if (databaseValue == null) {
                return null;
            } else {
                return new DateTime(databaseValue);
            }
        }

        @Override
        public Long convertToDatabaseValue(DateTime entityProperty) {
            return entityProperty == null ? null : entityProperty.getMillis();
        }
    }

    /**
     * Sets every field except id, which stays 0, so the first put inserts a new record.
     */
    public PurchasedWord(long serverId, long userId, long dictionaryId, byte[] word, DateTime purchasedAt, boolean deleted, long ladder) {
        this.serverId = serverId;
        this.userId = userId;
        this.dictionaryId = dictionaryId;
        this.word = word;
        this.purchasedAt = purchasedAt;
        this.deleted = deleted;
        this.ladder = ladder;
    }

    public void setDictionaryId(long dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public void setWord(byte[] word) {
        this.word = word;
    }

    public void setLadder(long ladder) {
        this.ladder = ladder;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setPurchasedAt(DateTime purchasedAt) {
        this.purchasedAt = purchasedAt;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public PurchasedWord() {
    }

    public long id;

    public long userId;

    public long serverId;

    public long dictionaryId;

    public byte[] word;

    public DateTime purchasedAt;

    public boolean deleted;

    @Expose
    public long ladder;

}
