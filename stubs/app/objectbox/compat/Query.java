package app.objectbox.compat;

/*
 * Stand-in for io.objectbox.query.Query with the members the app calls, under their obfuscated
 * names: wraps a real 4.0.3 Query.
 */

import io.objectbox.BoxStore;

import java.util.List;
import java.util.concurrent.Callable;

public class Query<T> {

	public final io.objectbox.query.Query<T> q;

	private final BoxStore store;

	Query(BoxStore store, io.objectbox.query.Query<T> q) {
		this.store = store;
		this.q = q;
	}

	/** findFirst */
	public T OooOo0() {
		return q.findFirst();
	}

	/** find */
	public List<T> OooOOo0() {
		return q.find();
	}

	/** find(offset, limit) */
	public List<T> OooOOoo(long offset, long limit) {
		return q.find(offset, limit);
	}

	/** count */
	public long OooOOO0() {
		return q.count();
	}

	/** callInReadTx */
	public <R> R OooO0o0(Callable<R> callable) {
		return store.callInReadTx(callable);
	}
}
