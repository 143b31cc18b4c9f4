package app.objectbox.compat;

/*
 * Stand-in for io.objectbox.query.QueryBuilder with the members the app calls, under their
 * obfuscated names: wraps a real 4.0.3 QueryBuilder.
 */

import io.objectbox.BoxStore;
import io.objectbox.Property;
import io.objectbox.query.QueryBuilder.StringOrder;

public class QueryBuilder<T> {

	public static final int DESCENDING = io.objectbox.query.QueryBuilder.DESCENDING;

	public final io.objectbox.query.QueryBuilder<T> qb;

	private final BoxStore store;

	QueryBuilder(BoxStore store, io.objectbox.query.QueryBuilder<T> qb) {
		this.store = store;
		this.qb = qb;
	}

	/** build */
	public Query<T> OooO0o0() {
		return new Query<>(store, qb.build());
	}

	/** equal(long) */
	public QueryBuilder<T> OooOOO(Property<T> property, long value) {
		qb.equal(property, value);
		return this;
	}

	/** equal(boolean) */
	public QueryBuilder<T> OooOOo0(Property<T> property, boolean value) {
		qb.equal(property, value);
		return this;
	}

	/** equal(String): the two-argument form of ObjectBox before 3.0 ignored case. */
	public QueryBuilder<T> OooOOOo(Property<T> property, String value) {
		qb.equal(property, value, StringOrder.CASE_INSENSITIVE);
		return this;
	}

	/** in */
	public QueryBuilder<T> OooOo0(Property<T> property, long[] values) {
		qb.in(property, values);
		return this;
	}

	/** order */
	public QueryBuilder<T> Oooo00O(Property<T> property, int flags) {
		qb.order(property, flags);
		return this;
	}

	/** greater */
	public QueryBuilder<T> OooOOoo(Property<T> property, long value) {
		qb.greater(property, value);
		return this;
	}

	/** less */
	public QueryBuilder<T> OooOoo0(Property<T> property, long value) {
		qb.less(property, value);
		return this;
	}
}
