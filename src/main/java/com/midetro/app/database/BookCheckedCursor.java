/*
 * ObjectBox cursor that stores BookChecked entities by pairing each field with its property id
 * from BookCheckedEntityInfo. The nested factory lets the store create a cursor bound to a
 * transaction and cursor handle.
 */
package com.midetro.app.database;

import app.database.entityinfo.BookCheckedEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BookCheckedCursor extends Cursor<BookChecked> {
	public static final BookCheckedEntityInfo.BookCheckedIdGetter idProperty = BookCheckedEntityInfo.idGetter;
	public final static int userIdPropertyId = BookCheckedEntityInfo.userId.id;
	public final static int serverIdPropertyId = BookCheckedEntityInfo.serverId.id;
	public final static int serverBookIdPropertyId = BookCheckedEntityInfo.serverBookIdProperty.id;
	public final static int checkedPropertyId = BookCheckedEntityInfo.checked.id;
	public final static int ladderPropertyId = BookCheckedEntityInfo.ladder.id;
	public final static int deletedPropertyId = BookCheckedEntityInfo.deletedProperty.id;
	public final static int modifiedPropertyId = BookCheckedEntityInfo.modified.id;

	public final static class BookCheckedCursorFactory
			implements CursorFactory<BookChecked> {
		@Override
		public Cursor<BookChecked> createCursor(Transaction tx, long cursorHandle,
												BoxStore boxStoreForEntities) {
			return new BookCheckedCursor(tx, cursorHandle, boxStoreForEntities);
		}
	}

	@Override
	public long getId(final BookChecked entity) {
		return entity.id;
	}

	public BookCheckedCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, BookCheckedEntityInfo.instance, boxStore);
	}

	@Override
	public long put(final BookChecked entity) {
		// The entity has seven scalar fields, but collect004000 takes only four long slots, so the
		// put spans two calls. The PUT_FLAG_FIRST call starts the record with the four long fields
		// under key 0, and the PUT_FLAG_COMPLETE call adds the three booleans as 0 or 1.
		collect004000(cursor, 0, PUT_FLAG_FIRST,
				userIdPropertyId, entity.userId,
				serverIdPropertyId, entity.serverId,
				serverBookIdPropertyId, entity.serverBookId,
				ladderPropertyId, entity.ladder);
		// The completing call returns the stored id; an entity id of 0 gets a newly assigned id.
		// Writing that id back makes the next put of the same object update it. The trailing 0, 0
		// pair is an unused slot.
		entity.id = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
				checkedPropertyId, entity.checked ? 1 : 0,
				deletedPropertyId, entity.deleted ? 1 : 0,
				modifiedPropertyId, entity.modified ? 1 : 0,
				0, 0);
		return entity.id;
	}
}
