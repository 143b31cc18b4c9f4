package app.objectbox.compat;

/*
 * Stand-in for io.objectbox.query.PropertyQuery with the members the app calls, under their
 * obfuscated names: wraps the real 4.0.3 PropertyQuery of the query and property.
 */

import io.objectbox.Property;

public class PropertyQuery {

	/** The query whose matches are read. */
	public final Query<?> OooO00o_4;

	public final io.objectbox.query.PropertyQuery propertyQuery;

	@SuppressWarnings({"unchecked", "rawtypes"})
	public PropertyQuery(Query<?> query, Property<?> property) {
		OooO00o_4 = query;
		propertyQuery = ((io.objectbox.query.Query) query.q).property(property);
	}

	/** max */
	public long OooO00o() {
		return propertyQuery.max();
	}

	/** min */
	public long OooO0O0() {
		return propertyQuery.min();
	}

	/** nullValue */
	public PropertyQuery OooO0OO(Object nullValue) {
		propertyQuery.nullValue(nullValue);
		return this;
	}
}
