package app.objectbox.compat;

/*
 * Stand-in for io.objectbox.Box with the members the app calls, under the obfuscated and the real
 * names: wraps a real 4.0.3 Box.
 */

import OooOO0.OooO00o.OooOOO.OooOOO;
import OooOO0.OooO00o.OooOOO.OooOOO0_2;

import io.objectbox.Cursor;

import java.util.Collection;

public class Box<T> {

	public final io.objectbox.Box<T> box;

	public Box(io.objectbox.Box<T> box) {
		this.box = box;
	}

	/** query */
	public QueryBuilder<T> OooO0oO() {
		return new QueryBuilder<>(box.getStore(), box.query());
	}

	/** query(condition); the app passes conditions combined from raw types. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public QueryBuilder<T> OooO0oo(OooOOO0_2 condition) {
		return new QueryBuilder<>(box.getStore(), box.query(((OooOOO<T>) condition).condition));
	}

	public long put(T entity) {
		return box.put(entity);
	}

	/** put */
	public long OooO0o0(T entity) {
		return box.put(entity);
	}

	/** put(collection) */
	public void OooO0o(Collection<T> entities) {
		box.put(entities);
	}

	/** removeAll */
	public void OooOOO0() {
		box.removeAll();
	}

	/** remove */
	public boolean OooOO0o(T entity) {
		return box.remove(entity);
	}

	/** getReader: a cursor in a new read transaction; give it back with {@link #OooOO0}. */
	public Cursor<T> OooO0OO() {
		// Each call opens a new read transaction, unlike io.objectbox's getReader, which reuses
		// the thread's reader cursor; so every cursor from here must go to OooOO0 to close both.
		return box.getStore().beginReadTx().createCursor(box.getEntityClass());
	}

	/** releaseReader: closes the cursor and its transaction. */
	public void OooOO0(Cursor<T> reader) {
		reader.close();
		reader.getTx().close();
	}
}
