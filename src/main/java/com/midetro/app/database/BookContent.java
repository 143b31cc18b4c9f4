/*
 * ObjectBox entity for one word belonging to a server book and a user, with purchase and
 * soft-delete flags. Only ladder is marked @Expose for Gson.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

@Entity
public class BookContent {
	public long id;
	public long serverId;
	public long userId;
	public long serverBookId;
	public String word;
	public boolean purchased;
	public boolean deleted;
	@Expose public long ladder;

	public BookContent(long serverId, long userId, long serverBookId, String word,
	        boolean purchased, boolean deleted, long ladder) {
		this.serverId = serverId;
		this.userId = userId;
		this.serverBookId = serverBookId;
		this.word = word;
		this.purchased = purchased;
		this.deleted = deleted;
		this.ladder = ladder;
	}

	public BookContent() {
	}
}
