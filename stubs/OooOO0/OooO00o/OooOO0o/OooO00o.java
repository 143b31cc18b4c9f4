package OooOO0.OooO00o.OooOO0o;

/*
 * Stand-in for io.objectbox.internal.CursorFactory under the method name the app's cursor
 * factories implement; createCursor hands on to it.
 */

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public interface OooO00o<T> extends CursorFactory<T> {

	Cursor<T> OooO00o(Transaction tx, long cursorHandle, BoxStore boxStore);

	@Override
	default Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
		return OooO00o(tx, cursorHandle, boxStore);
	}
}
