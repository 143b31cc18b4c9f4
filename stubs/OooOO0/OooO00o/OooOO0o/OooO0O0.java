package OooOO0.OooO00o.OooOO0o;

/*
 * Stand-in for io.objectbox.internal.IdGetter: the type the app's id getters implement.
 */

import io.objectbox.internal.IdGetter;

public interface OooO0O0<T> extends IdGetter<T> {
}
