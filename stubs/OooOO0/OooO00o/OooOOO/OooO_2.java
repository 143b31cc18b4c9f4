package OooOO0.OooO00o.OooOOO;

/*
 * Stand-in for the body of io.objectbox.query.PropertyQuery.findLongs() that the app runs in a
 * read transaction: the values of the property for all matches.
 */

import app.objectbox.compat.PropertyQuery;

import java.util.concurrent.Callable;

public class OooO_2 implements Callable<long[]> {

	private final PropertyQuery propertyQuery;

	public OooO_2(PropertyQuery propertyQuery) {
		this.propertyQuery = propertyQuery;
	}

	@Override
	public long[] call() {
		return propertyQuery.propertyQuery.findLongs();
	}
}
