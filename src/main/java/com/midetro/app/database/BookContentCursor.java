/*
 * ObjectBox cursor that stores BookContent entities, pairing each field with a property id from
 * BookContentEntityInfo and returning the stored id.
 */
package com.midetro.app.database;

import app.database.entityinfo.BookContentEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class BookContentCursor extends Cursor<BookContent> {
	public static final BookContentEntityInfo.BookContentIdGetter idProperty = BookContentEntityInfo.idGetter;
	public final static int serverIdPropertyId = BookContentEntityInfo.serverId.id;
	public final static int userIdPropertyId = BookContentEntityInfo.userId.id;
	public final static int serverBookIdPropertyId = BookContentEntityInfo.serverBookId.id;
	public final static int wordPropertyId = BookContentEntityInfo.word.id;
	public final static int purchasedPropertyId = BookContentEntityInfo.purchased.id;
	public final static int deletedPropertyId = BookContentEntityInfo.deleted.id;
	public final static int ladderPropertyId = BookContentEntityInfo.ladder.id;

	public final static class BookContentCursorFactory
			implements CursorFactory<BookContent> {
		@Override
		public Cursor<BookContent> createCursor(Transaction tx, long cursorHandle,
				BoxStore boxStoreForEntities) {
			return new BookContentCursor(tx, cursorHandle, boxStoreForEntities);
		}
	}

	@Override
	public long getId(final BookContent entity) {
		return entity.id;
	}

	public BookContentCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, BookContentEntityInfo.instance, boxStore);
	}

	@Override
	public long put(final BookContent entity) {
		// A null word gets property id 0, which makes the collect call skip that slot, so nothing
		// is written for it instead of a null being passed.
		int wordId = entity.word != null ? wordPropertyId : 0;

			// collect313311 takes three strings, one byte array, three longs, three ints, a float
			// and a double, and a 0 id marks a slot unused. word fills one string slot, the three
			// ids fill the longs, and the two booleans take int slots as 0 or 1. ladder would be a
			// fourth long, so it goes in the second call.
			collect313311(cursor, 0, PUT_FLAG_FIRST,
				wordId, entity.word, 0, null,
				0, null, 0, null,
				serverIdPropertyId, entity.serverId,
				userIdPropertyId, entity.userId,
				serverBookIdPropertyId, entity.serverBookId,
				purchasedPropertyId, entity.purchased ? 1 : 0,
				deletedPropertyId, entity.deleted ? 1 : 0,
				0, 0,
				0, 0,
				0, 0);

		// PUT_FLAG_COMPLETE finishes the record started above and returns its id; an entity id of
		// 0 gets a newly assigned one. The id is stored back on the entity.
		entity.id = collect004000(cursor, entity.id, PUT_FLAG_COMPLETE,
				ladderPropertyId, entity.ladder,
				0, 0,
				0, 0,
				0, 0);
		return entity.id;
	}
}
