/*
 * ObjectBox entity holding a per-day statistics record for a user: the day string, vocabulary,
 * seen and upgrade counts, learn time and a soft-delete flag. id, userId, ladderOnly and modified
 * lack @Expose, so a Gson instance that skips unexposed fields leaves them out.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

@Entity
public class DailyStatistic {
	public long id;
	public long userId;
	@Expose public long ladder;
	@Expose public String day;
	@Expose public long vocabulary;
	@Expose public int seen;
	@Expose public int upgrade;
	@Expose public long learnTime;
	public boolean ladderOnly;
	@Expose public boolean deleted;
	public boolean modified;

	public void setLearnTime(long learnTime) {
		this.learnTime = learnTime;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setLadder(long ladder) {
		this.ladder = ladder;
	}

	public void setSeen(int seen) {
		this.seen = seen;
	}

	public void setLadderOnly(boolean ladderOnly) {
		this.ladderOnly = ladderOnly;
	}

	public void setUpgrade(int upgrade) {
		this.upgrade = upgrade;
	}

	public void setVocabulary(long vocabulary) {
		this.vocabulary = vocabulary;
	}
}
