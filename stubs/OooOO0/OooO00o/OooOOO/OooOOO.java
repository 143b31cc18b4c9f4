package OooOO0.OooO00o.OooOOO;

/*
 * Stand-in for io.objectbox.query.QueryConditionImpl under the names the app calls: wraps a real
 * 4.0.3 query condition.
 */

import app.objectbox.compat.QueryBuilder;

import io.objectbox.query.QueryCondition;

public class OooOOO<T> implements OooOO0_2<T> {

	public final QueryCondition<T> condition;

	public OooOOO(QueryCondition<T> condition) {
		this.condition = condition;
	}

	/** and */
	public OooOOO0_2<T> OooO00o(OooOOO0_2<T> other) {
		// The other condition is cast to OooOOO, so any other condition type throws
		// ClassCastException, whereas ObjectBox's and/or take any QueryCondition.
		return new OooOOO<>(condition.and(((OooOOO<T>) other).condition));
	}

	/** or */
	public OooOOO0_2<T> OooO0OO(OooOOO0_2<T> other) {
		return new OooOOO<>(condition.or(((OooOOO<T>) other).condition));
	}

	/** apply: adds the condition to the builder. */
	public void OooO0O0(QueryBuilder<T> builder) {
		builder.qb.apply(condition);
	}
}
