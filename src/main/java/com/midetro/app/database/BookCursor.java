/*
 * ObjectBox cursor that stores Book entities in a single collect call, using property ids from
 * BookEntityInfo.
 */
package com.midetro.app.database;

import app.database.entityinfo.BookEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BookCursor extends Cursor<Book> {
	public static final BookEntityInfo.BookIdGetter idProperty = BookEntityInfo.idGetter;
	public final static int serverIdPropertyId = BookEntityInfo.serverId.id;
	public final static int userIdPropertyId = BookEntityInfo.userIdProperty.id;
	public final static int orderPropertyId = BookEntityInfo.orderProperty.id;
	public final static int categoryPropertyId = BookEntityInfo.categoryProperty.id;
	public final static int deletedPropertyId = BookEntityInfo.deletedProperty.id;
	public final static int titlePropertyId = BookEntityInfo.titleProperty.id;
	public final static int ladderPropertyId = BookEntityInfo.ladder.id;
	public final static int contentPropertyId = BookEntityInfo.content.id;

	public final static class BookCursorFactory implements CursorFactory<Book> {
		@Override
		public Cursor<Book> createCursor(Transaction tx, long cursorHandle,
										 BoxStore boxStoreForEntities) {
			return new BookCursor(tx, cursorHandle, boxStoreForEntities);
		}
	}

	@Override
	public long getId(final Book entity) {
		return entity.id;
	}

	public BookCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, BookEntityInfo.instance, boxStore);
	}

	@Override
	public long put(final Book entity) {
		// Each null string gets property id 0, so its slot is skipped. For example, a Book built
		// with the seven-argument constructor has null content, so contentId is 0.
		int categoryId = entity.category != null ? categoryPropertyId : 0;
		int titleId = entity.title != null ? titlePropertyId : 0;
		int contentId = entity.content != null ? contentPropertyId : 0;

			// All fields fit one collect313311 call: three strings, three longs, and order with
			// deleted in the int slots. PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are therefore passed
			// together. An entity id of 0 gets a newly assigned id, which is written back to the
			// entity.
			entity.id = collect313311(cursor, entity.id, PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
				categoryId, entity.category, titleId, entity.title,
				contentId, entity.content, 0, null,
				serverIdPropertyId, entity.serverId,
				userIdPropertyId, entity.userId,
				ladderPropertyId, entity.ladder,
				orderPropertyId, entity.order,
				deletedPropertyId, entity.deleted ? 1 : 0,
				0, 0,
				0, 0,
				0, 0);
		return entity.id;
	}
}
