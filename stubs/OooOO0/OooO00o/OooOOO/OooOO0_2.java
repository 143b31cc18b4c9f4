package OooOO0.OooO00o.OooOOO;

/**
 * Stand-in for io.objectbox.query.PropertyQueryCondition, the type of a condition on one property.
 */
public interface OooOO0_2<T> extends OooOOO0_2<T> {
}
