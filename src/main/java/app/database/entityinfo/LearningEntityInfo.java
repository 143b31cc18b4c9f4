/*
 * Supplies Learning metadata to OooO0OO through static constants: the Learning class, the
 * LearningCursor factory, an id getter and eleven OooOO0_2 constants gathered in allProperties.
 * Every overriding method returns one of these constants, so all calls share the same objects.
 * Static fields initialize in declaration order, so instance comes first among the values that
 * reference it, and allProperties sits after all eleven constants.
 */
package app.database.entityinfo;

import com.midetro.app.database.Learning;
import com.midetro.app.database.LearningCursor;

import OooOO0.OooO00o.OooO0OO;
import OooOO0.OooO00o.OooOO0_2;
import OooOO0.OooO00o.OooOO0o.OooO00o;
import OooOO0.OooO00o.OooOO0o.OooO0O0;

public final class LearningEntityInfo implements OooO0OO<Learning> {

    public static final Class<Learning> entityClass = Learning.class;

    public static final OooO00o<Learning> cursorFactory = new LearningCursor.LearningCursorFactory();

    public static final LearningIdGetter idGetter = new LearningIdGetter();

    /**
     * Returns the entity's public id field as is; a null Learning throws NullPointerException.
     */
    public static final class LearningIdGetter implements OooO0O0<Learning> {
        @Override
        public long getId(Learning entity) {
            return entity.id;
        }
    }

    /**
     * Declared before the constants that take it as their first argument; placed after them, they
     * would capture null.
     */
    public static final LearningEntityInfo instance = new LearningEntityInfo();

    public static final OooOO0_2<Learning> id = new OooOO0_2<>(instance, 0, 1, long.class, "id", true, "id");

    /**
     * After id's 1, the second integer jumps to 12 and then climbs by one through 21; only the
     * first integer, 0 to 10, matches the position in allProperties.
     */
    public static final OooOO0_2<Learning> userIdProperty = new OooOO0_2<>(instance, 1, 12, long.class, "userId");

    public static final OooOO0_2<Learning> modified = new OooOO0_2<>(instance, 2, 13, boolean.class, "modified");

    public static final OooOO0_2<Learning> dictionaryIdProperty = new OooOO0_2<>(instance, 3, 14, long.class, "dictionaryId");

    public static final OooOO0_2<Learning> rankProperty = new OooOO0_2<>(instance, 4, 15, int.class, "rank");

    public static final OooOO0_2<Learning> seen = new OooOO0_2<>(instance, 5, 16, int.class, "seen");

    /**
     * levelProperty is declared with the boxed Integer.class, whereas rankProperty and seen use
     * int.class; keep that distinction when editing it.
     */
    public static final OooOO0_2<Learning> levelProperty = new OooOO0_2<>(instance, 6, 17, Integer.class, "level");

    public static final OooOO0_2<Learning> userMeaning = new OooOO0_2<>(instance, 7, 18, String.class, "userMeaning");

    public static final OooOO0_2<Learning> deletedProperty = new OooOO0_2<>(instance, 8, 19, boolean.class, "deleted");

    public static final OooOO0_2<Learning> hiddenProperty = new OooOO0_2<>(instance, 9, 20, boolean.class, "hidden");

    /**
     * ladder is the last of the eleven constants, with first integer 10 and second integer 21.
     */
    public static final OooOO0_2<Learning> ladder = new OooOO0_2<>(instance, 10, 21, long.class, "ladder");

    /**
     * Keeps the first-integer order 0 through 10 and must follow all eleven constants, or some
     * entries would be null.
     */
    @SuppressWarnings("unchecked")
    public static final OooOO0_2<Learning>[] allProperties = new OooOO0_2[]{
            id,
            userIdProperty,
            modified,
            dictionaryIdProperty,
            rankProperty,
            seen,
            levelProperty,
            userMeaning,
            deletedProperty,
            hiddenProperty,
            ladder
    };

    @Override
    public java.lang.String OooO0oO() {
        return "Learning";
    }

    @Override
    public Class<Learning> OooOo0O() {
        return entityClass;
    }

    @Override
    public OooO00o<Learning> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooO0O0<Learning> OooOO0o() {
        return idGetter;
    }

    @Override
    public OooOO0_2<Learning>[] OooOOOO() {
        return allProperties;
    }
}
