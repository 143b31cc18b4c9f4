package OooOO0.OooO00o;

/**
 * Stand-in for io.objectbox.Box under its obfuscated name: the box that the compat BoxStore hands
 * out, with the members of the compat Box.
 */
public class OooO00o<T> extends app.objectbox.compat.Box<T> {

	public OooO00o(io.objectbox.Box<T> box) {
		super(box);
	}
}
