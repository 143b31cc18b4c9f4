package OooOO0.OooO00o.OooOOO0;

/**
 * Stand-in for io.objectbox.model.Model, the FlatBuffers table of the ObjectBox model: only the
 * start of the table, which ObjectBoxSetup calls before writing its fields one by one.
 */
public final class OooO00o {

	private OooO00o() {
	}

	/** startModel: a Model table has 9 fields. */
	public static void OooO00o(OooO.OooO0OO.OooO0O0.OooO00o fbb) {
		fbb.startTable(9);
	}
}
