package OooOO0.OooO00o;

/*
 * Stand-in for io.objectbox.Property under the names the app calls: a real 4.0.3 Property whose
 * conditions come back wrapped for the app's condition names.
 */

import OooOO0.OooO00o.OooOOO.OooOOO;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.PropertyConverter;

public class OooOO0_2<T> extends Property<T> {

	/** The property id (same as id). */
	public final int OooO0O0;

	public OooOO0_2(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
		super(entity, ordinal, id, type, name);
		OooO0O0 = id;
	}

	public OooOO0_2(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name,
					boolean isId, String dbName) {
		super(entity, ordinal, id, type, name, isId, dbName);
		OooO0O0 = id;
	}

	@SuppressWarnings("rawtypes")
	public OooOO0_2(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name,
					boolean isId, String dbName, Class<? extends PropertyConverter> converterClass,
					Class<?> customType) {
		super(entity, ordinal, id, type, name, isId, dbName, converterClass, customType);
		OooO0O0 = id;
	}

	/** equal(long) */
	public OooOOO<T> OooO00o(long value) {
		return new OooOOO<>(equal(value));
	}

	/** equal(boolean) */
	public OooOOO<T> OooO0O0(boolean value) {
		return new OooOOO<>(equal(value));
	}

	/** greater(long) */
	public OooOOO<T> OooO0Oo(long value) {
		return new OooOOO<>(greater(value));
	}

	/** less(long) */
	public OooOOO<T> OooO0o0(long value) {
		return new OooOOO<>(less(value));
	}
}
