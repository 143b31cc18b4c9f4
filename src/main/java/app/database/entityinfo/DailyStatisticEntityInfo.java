/*
 * Describes the DailyStatistic entity to OooO0OO via static constants: its class, the
 * DailyStatisticCursor factory, an id getter and ten OooOO0_2 constants in allProperties. The
 * overriding methods return these constants unchanged, and OooO0oO returns "DailyStatistic".
 * Static initialization runs top to bottom, so instance is declared before the constants that take
 * it and allProperties after every constant it contains; reordering them would leave null
 * references.
 */
package app.database.entityinfo;

import com.midetro.app.database.DailyStatistic;
import com.midetro.app.database.DailyStatisticCursor;

import OooOO0.OooO00o.OooO0OO;
import OooOO0.OooO00o.OooOO0_2;
import OooOO0.OooO00o.OooOO0o.OooO00o;
import OooOO0.OooO00o.OooOO0o.OooO0O0;

public final class DailyStatisticEntityInfo implements OooO0OO<DailyStatistic> {

    public static final Class<DailyStatistic> entityClass = DailyStatistic.class;

    public static final OooO00o<DailyStatistic> cursorFactory = new DailyStatisticCursor.DailyStatisticCursorFactory();

    public static final DailyStatisticIdGetter idGetter = new DailyStatisticIdGetter();

    /**
     * Reads the entity's id field with no null check; passing null throws NullPointerException.
     */
    public static final class DailyStatisticIdGetter implements OooO0O0<DailyStatistic> {
        @Override
        public long getId(DailyStatistic entity) {
            return entity.id;
        }
    }

    /**
     * Built ahead of the OooOO0_2 constants, which each capture it; if declared later it would
     * still be null when they are constructed.
     */
    public static final DailyStatisticEntityInfo instance = new DailyStatisticEntityInfo();

    public static final OooOO0_2<DailyStatistic> id = new OooOO0_2<>(instance, 0, 1, long.class, "id", true, "id");

    /**
     * Here the second integer runs 2 through 10 straight after id's 1, unlike the Book-related
     * classes, whose non-id constants start at 9; keep each value exactly as written.
     */
    public static final OooOO0_2<DailyStatistic> userIdProperty = new OooOO0_2<>(instance, 1, 2, long.class, "userId");

    /**
     * day is declared with String.class, the only non-primitive type among these ten constants.
     */
    public static final OooOO0_2<DailyStatistic> dayProperty = new OooOO0_2<>(instance, 2, 3, String.class, "day");

    public static final OooOO0_2<DailyStatistic> learnTime = new OooOO0_2<>(instance, 3, 4, long.class, "learnTime");

    /**
     * seen and upgrade are declared with int.class, while learnTime and vocabulary use long.class;
     * keep each constant's type class matching its field.
     */
    public static final OooOO0_2<DailyStatistic> seen = new OooOO0_2<>(instance, 4, 5, int.class, "seen");

    public static final OooOO0_2<DailyStatistic> upgrade = new OooOO0_2<>(instance, 5, 6, int.class, "upgrade");

    public static final OooOO0_2<DailyStatistic> vocabulary = new OooOO0_2<>(instance, 6, 7, long.class, "vocabulary");

    public static final OooOO0_2<DailyStatistic> deletedProperty = new OooOO0_2<>(instance, 7, 8, boolean.class, "deleted");

    public static final OooOO0_2<DailyStatistic> ladder = new OooOO0_2<>(instance, 8, 9, long.class, "ladder");

    public static final OooOO0_2<DailyStatistic> modified = new OooOO0_2<>(instance, 9, 10, boolean.class, "modified");

    /**
     * Lists all ten constants in first-integer order, 0 to 9; it must follow them, or Java would
     * fill its slots with null during class initialization.
     */
    @SuppressWarnings("unchecked")
    public static final OooOO0_2<DailyStatistic>[] allProperties = new OooOO0_2[]{
            id,
            userIdProperty,
            dayProperty,
            learnTime,
            seen,
            upgrade,
            vocabulary,
            deletedProperty,
            ladder,
            modified
    };

    /**
     * Returns the literal "DailyStatistic", which matches the simple name of entityClass.
     */
    @Override
    public java.lang.String OooO0oO() {
        return "DailyStatistic";
    }

    @Override
    public Class<DailyStatistic> OooOo0O() {
        return entityClass;
    }

    @Override
    public OooO00o<DailyStatistic> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooO0O0<DailyStatistic> OooOO0o() {
        return idGetter;
    }

    @Override
    public OooOO0_2<DailyStatistic>[] OooOOOO() {
        return allProperties;
    }
}
