/*
 * Lets an implementation supply only createCursor; the inherited OooO00o method forwards its three
 * arguments to it unchanged.
 */
package com.midetro.app.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * A cursor factory written with the real method name, createCursor, usable wherever the
 * obfuscated factory type is expected.
 */
public interface CursorFactory<T> extends OooOO0.OooO00o.OooOO0o.OooO00o<T> {

	@Override
	Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);

	/**
	 * Default bridge, so a lambda or class written against createCursor also satisfies
	 * OooOO0.OooO00o.OooOO0o.OooO00o.
	 */
	@Override
	default Cursor<T> OooO00o(Transaction tx, long cursorHandle, BoxStore boxStore) {
		return createCursor(tx, cursorHandle, boxStore);
	}
}
