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

	/** Entity ids as given in the model of ObjectBoxSetup. */
	@Override
	default int getEntityId() {
		switch (OooO0oO()) {
			case "Book":
				return 16;
			case "BookChecked":
				return 17;
			case "Dictionary":
				return 20;
			case "Learning":
				return 21;
			case "PointHistory":
				return 22;
			case "PurchasedWord":
				return 23;
			case "Sound":
				return 24;
			case "User":
				return 25;
			case "DailyStatistic":
				return 28;
			default:
				throw new IllegalStateException("Not in the model: " + OooO0oO());
		}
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
