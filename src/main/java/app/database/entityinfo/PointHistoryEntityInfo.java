/*
 * Describes PointHistory to OooO0OO through static constants: its class, the PointHistoryCursor
 * factory, an id getter and eight OooOO0_2 constants listed in allProperties. The overriding
 * methods simply return those constants. One constant, purchasedAtProperty, also names a converter
 * class taken from PurchasedWord together with the DateTime type. Static initialization runs in
 * declaration order, so instance is created before the constants built from it and allProperties
 * after all of them.
 */
package app.database.entityinfo;

import com.midetro.app.database.PointHistory;
import com.midetro.app.database.PointHistoryCursor;
import com.midetro.app.database.PurchasedWord;

import org.joda.time.DateTime;

import OooOO0.OooO00o.OooO0OO;
import OooOO0.OooO00o.OooOO0_2;
import OooOO0.OooO00o.OooOO0o.OooO00o;
import OooOO0.OooO00o.OooOO0o.OooO0O0;

public final class PointHistoryEntityInfo implements OooO0OO<PointHistory> {

    public static final Class<PointHistory> entityClass = PointHistory.class;

    public static final OooO00o<PointHistory> cursorFactory = new PointHistoryCursor.PointHistoryCursorFactory();

    public static final PointHistoryIdGetter idGetter = new PointHistoryIdGetter();

    /**
     * Reads the public id field directly; since nothing checks for null, a null entity throws
     * NullPointerException.
     */
    public static final class PointHistoryIdGetter implements OooO0O0<PointHistory> {
        @Override
        public long getId(PointHistory entity) {
            return entity.id;
        }
    }

    /**
     * Must precede the constants below, which receive it while the class initializes; declared
     * later, they would receive null.
     */
    public static final PointHistoryEntityInfo instance = new PointHistoryEntityInfo();

    /**
     * id and purchasedAtProperty both use the longer constructor: id passes true where
     * purchasedAtProperty passes false, and only purchasedAtProperty adds the
     * PurchasedWord.DateTimeConverter and DateTime class arguments.
     */
    public static final OooOO0_2<PointHistory> id = new OooOO0_2<>(instance, 0, 1, long.class, "id", true, "id");

    public static final OooOO0_2<PointHistory> serverId = new OooOO0_2<>(instance, 1, 9, long.class, "serverId");

    public static final OooOO0_2<PointHistory> userIdProperty = new OooOO0_2<>(instance, 2, 10, long.class, "userId");

    public static final OooOO0_2<PointHistory> point = new OooOO0_2<>(instance, 3, 11, int.class, "point");

    public static final OooOO0_2<PointHistory> note = new OooOO0_2<>(instance, 4, 12, String.class, "note");

    // Stored as long, exposed as DateTime through the converter
    public static final OooOO0_2<PointHistory> purchasedAtProperty
            = new OooOO0_2<>(instance,
            5,
            13,
            long.class,
            "purchasedAt",
            false, "purchasedAt", PurchasedWord.DateTimeConverter.class, DateTime.class);

    /**
     * deleted takes first integer 6, directly after purchasedAtProperty's 5, so the
     * converter-bearing constant sits in slot 5 of allProperties.
     */
    public static final OooOO0_2<PointHistory> deleted = new OooOO0_2<>(instance, 6, 14, boolean.class, "deleted");

    public static final OooOO0_2<PointHistory> ladder = new OooOO0_2<>(instance, 7, 15, long.class, "ladder");

    /**
     * Lists all eight constants in first-integer order, 0 through 7, and must stay after them so
     * no slot is null.
     */
    @SuppressWarnings("unchecked")
    public static final OooOO0_2<PointHistory>[] allProperties = new OooOO0_2[]{
            id,
            serverId,
            userIdProperty,
            point,
            note,
            purchasedAtProperty,
            deleted,
            ladder
    };

    @Override
    public java.lang.String OooO0oO() {
        return "PointHistory";
    }

    @Override
    public Class<PointHistory> OooOo0O() {
        return entityClass;
    }

    @Override
    public OooO00o<PointHistory> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooO0O0<PointHistory> OooOO0o() {
        return idGetter;
    }

    @Override
    public OooOO0_2<PointHistory>[] OooOOOO() {
        return allProperties;
    }
}
