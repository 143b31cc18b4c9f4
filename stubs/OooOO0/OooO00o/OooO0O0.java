package OooOO0.OooO00o;

/*
 * Stand-in for the settings of io.objectbox.BoxStoreBuilder that ObjectBoxSetup sets as fields:
 * build() hands them to the real 4.0.3 builder and opens the real store.
 */

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.EntityInfo;

public class OooO0O0 extends BoxStoreBuilder {

	/** Entity infos, in model order. */
	public final List<EntityInfo<?>> OooO0oO = new ArrayList<>();

	/** Android application context. */
	public Object OooO0OO;

	/** Base directory. */
	public File OooO0Oo;

	/** Store name. */
	public String OooO0o0;

	/** Database directory. */
	public File OooO0O0;

	public OooO0O0(byte[] model) {
		super(model);
	}

	@Override
	public BoxStore build() {
		// Only the database directory goes to the library builder. The base directory and name
		// fields set on this stub are never passed on.
		for (EntityInfo<?> entityInfo : OooO0oO) {
			entity(entityInfo);
		}
		androidContext(OooO0OO);
		directory(OooO0O0);
		return super.build();
	}
}
