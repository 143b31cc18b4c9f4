/*
 * ObjectBox entity for a book record with server and user ids, display order, category, title,
 * content and a soft-delete flag. BookCursor writes it to the store.
 */
package com.midetro.app.database;

import com.google.gson.annotations.Expose;

import io.objectbox.annotation.Entity;

@Entity
public class Book {
	public long id;
	public long serverId;
	public long userId;
	public int order;
	public String category;
	public String title;
	public String content;
	public boolean deleted;
	@Expose public long ladder;

	public void setCategory(String category) {
		this.category = category;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setLadder(long ladder) {
		this.ladder = ladder;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Book() {

	}

	/**
	 * userId is boxed and unboxed on assignment, so passing null throws a NullPointerException.
	 * content is not set and stays null.
	 */
	public Book(long serverId, Long userId, int order, String category, String title, boolean deleted, long ladder) {
		this.userId = userId;
		this.serverId = serverId;
		this.order = order;
		this.category = category;
		this.title = title;
		this.deleted = deleted;
		this.ladder = ladder;
	}
}
