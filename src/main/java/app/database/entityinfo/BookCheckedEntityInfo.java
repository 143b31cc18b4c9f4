/*
 * Describes the BookChecked entity to OooO0OO entirely through static constants: its class, the
 * BookCheckedCursor factory, an id getter, and eight OooOO0_2 constants gathered into
 * allProperties. The five overriding methods just return these constants, so every call hands back
 * the same shared objects. The static fields rely on textual order, because Java initializes them
 * top to bottom: instance must exist before the OooOO0_2 constants that take it as their first
 * argument, and allProperties must come after all of them.
 */
package app.database.entityinfo;

import com.midetro.app.database.BookChecked;
import com.midetro.app.database.BookCheckedCursor;

import OooOO0.OooO00o.OooO0OO;
import OooOO0.OooO00o.OooOO0_2;
import OooOO0.OooO00o.OooOO0o.OooO00o;
import OooOO0.OooO00o.OooOO0o.OooO0O0;

public final class BookCheckedEntityInfo implements OooO0OO<BookChecked> {

    public static final Class<BookChecked> entityClass = BookChecked.class;

    public static final OooO00o<BookChecked> cursorFactory = new BookCheckedCursor.BookCheckedCursorFactory();

    public static final BookCheckedIdGetter idGetter = new BookCheckedIdGetter();

    /**
     * Reads the public id field directly with no null check, so a null entity throws
     * NullPointerException instead of yielding a default.
     */
    public static final class BookCheckedIdGetter implements OooO0O0<BookChecked> {
        @Override
        public long getId(BookChecked entity) {
            return entity.id;
        }
    }

    /**
     * Declared above the OooOO0_2 constants on purpose; if it were moved below them, they would be
     * built while it is still null and would keep that null.
     */
    public static final BookCheckedEntityInfo instance = new BookCheckedEntityInfo();

    /**
     * Only id uses the seven-argument form with true and a second "id"; its first integer 0
     * matches its slot in allProperties, and each later constant's first integer likewise matches
     * its own slot.
     */
    public static final OooOO0_2<BookChecked> id = new OooOO0_2<>(instance, 0, 1, long.class, "id", true, "id");

    public static final OooOO0_2<BookChecked> userId = new OooOO0_2<>(instance, 1, 9, long.class, "userId");

    public static final OooOO0_2<BookChecked> serverId = new OooOO0_2<>(instance, 2, 10, long.class, "serverId");

    /**
     * The Java field is named serverBookIdProperty while the string it carries is "serverBookId",
     * so renaming one does not rename the other.
     */
    public static final OooOO0_2<BookChecked> serverBookIdProperty = new OooOO0_2<>(instance, 3, 11, long.class, "serverBookId");

    public static final OooOO0_2<BookChecked> checked = new OooOO0_2<>(instance, 4, 12, boolean.class, "checked");

    public static final OooOO0_2<BookChecked> deletedProperty = new OooOO0_2<>(instance, 5, 13, boolean.class, "deleted");

    public static final OooOO0_2<BookChecked> ladder = new OooOO0_2<>(instance, 6, 14, long.class, "ladder");

    public static final OooOO0_2<BookChecked> modified = new OooOO0_2<>(instance, 7, 15, boolean.class, "modified");

    /**
     * Entries follow the first integer argument, 0 through 7; placing this array above any listed
     * constant would leave that slot null after class initialization.
     */
    @SuppressWarnings("unchecked")
    public static final OooOO0_2<BookChecked>[] allProperties = new OooOO0_2[]{
            id,
            userId,
            serverId,
            serverBookIdProperty,
            checked,
            deletedProperty,
            ladder,
            modified
    };

    @Override
    public java.lang.String OooO0oO() {
        return "BookChecked";
    }

    @Override
    public Class<BookChecked> OooOo0O() {
        return entityClass;
    }

    @Override
    public OooO00o<BookChecked> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooO0O0<BookChecked> OooOO0o() {
        return idGetter;
    }

    @Override
    public OooOO0_2<BookChecked>[] OooOOOO() {
        return allProperties;
    }
}
