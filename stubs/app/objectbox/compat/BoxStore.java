/*
 * Has no close(), unlike io.objectbox.BoxStore; closing goes through the wrapped store.
 */
package app.objectbox.compat;

/*
 * Stand-in for io.objectbox.BoxStore with the members the app calls, under the obfuscated and the
 * real names: wraps the real 4.0.3 store.
 */

import OooOO0.OooO00o.OooO00o;
import OooOO0.OooO00o.OooO0O0;

import java.util.concurrent.Callable;

public class BoxStore {

	public final io.objectbox.BoxStore store;

	/** Opens the store the builder describes (the real constructor is not public). */
	public BoxStore(OooO0O0 builder) {
		store = builder.build();
	}

	/** boxFor, as the obfuscated Box */
	public <T> OooO00o<T> OooOOO(Class<T> entityClass) {
		return new OooO00o<>(store.boxFor(entityClass));
	}

	public <T> io.objectbox.Box<T> boxFor(Class<T> entityClass) {
		return store.boxFor(entityClass);
	}

	/** callInTx */
	public <R> R OooOOo0(Callable<R> callable) throws Exception {
		return store.callInTx(callable);
	}
}
