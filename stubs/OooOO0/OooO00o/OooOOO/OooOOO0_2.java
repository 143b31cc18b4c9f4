package OooOO0.OooO00o.OooOOO;

/**
 * Stand-in for io.objectbox.query.QueryCondition, the type of combined query conditions; every
 * instance is an {@link OooOOO}.
 */
public interface OooOOO0_2<T> {
}
