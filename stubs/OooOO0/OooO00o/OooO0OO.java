package OooOO0.OooO00o;

/*
 * Stand-in for io.objectbox.EntityInfo under the method names the app's entity-info classes
 * implement; the real 4.0.3 names are answered from them.
 */

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public interface OooO0OO<T> extends EntityInfo<T> {

	/** Entity name in the database. */
	String OooO0oO();

	Class<T> OooOo0O();

	OooOO0.OooO00o.OooOO0o.OooO00o<T> OooOO0();

	OooOO0.OooO00o.OooOO0o.OooO0O0<T> OooOO0o();

	OooOO0_2<T>[] OooOOOO();

	@Override
	default String getEntityName() {
		return OooO0oO();
	}

	@Override
	default String getDbName() {
		return OooO0oO();
	}

	@Override
	default Class<T> getEntityClass() {
		return OooOo0O();
	}

	/** Asked for only by relations and query parameters, which the app does not use. */
	@Override
	default int getEntityId() {
		// The EntityInfo classes that ObjectBox generates return the entity's model id here; this
		// stub throws instead.
		throw new UnsupportedOperationException("getEntityId");
	}

	@Override
	default Property<T>[] getAllProperties() {
		return OooOOOO();
	}

	@Override
	default Property<T> getIdProperty() {
		for (Property<T> property : OooOOOO()) {
			if (property.isId) {
				return property;
			}
		}
		return null;
	}

	@Override
	default OooOO0.OooO00o.OooOO0o.OooO0O0<T> getIdGetter() {
		return OooOO0o();
	}

	@Override
	default OooOO0.OooO00o.OooOO0o.OooO00o<T> getCursorFactory() {
		return OooOO0();
	}
}
