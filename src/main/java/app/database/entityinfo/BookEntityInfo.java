/*
 * Exposes the Book entity to OooO0OO through static constants: the Book class, the BookCursor
 * factory, an id getter and nine OooOO0_2 constants listed in allProperties. The overriding
 * methods return those constants directly, so callers share single instances rather than fresh
 * copies. Declaration order matters for static initialization: instance comes before the constants
 * built from it, and allProperties comes after the last of them.
 */
package app.database.entityinfo;

import com.midetro.app.database.Book;
import com.midetro.app.database.BookCursor;

import OooOO0.OooO00o.OooO0OO;
import OooOO0.OooO00o.OooOO0_2;
import OooOO0.OooO00o.OooOO0o.OooO00o;
import OooOO0.OooO00o.OooOO0o.OooO0O0;

public final class BookEntityInfo implements OooO0OO<Book> {

    public static final Class<Book> entityClass = Book.class;

    public static final OooO00o<Book> cursorFactory = new BookCursor.BookCursorFactory();

    public static final BookIdGetter idGetter = new BookIdGetter();

    /**
     * Returns the entity's public id field directly; there is no null handling, so a null Book
     * throws NullPointerException.
     */
    public static final class BookIdGetter implements OooO0O0<Book> {
        @Override
        public long getId(Book entity) {
            return entity.id;
        }
    }

    /**
     * Sits above the property constants because they read it while the class initializes; moving
     * it after them would hand them null.
     */
    public static final BookEntityInfo instance = new BookEntityInfo();

    /**
     * Only id takes the extra true and "id" arguments; each constant's first integer, 0 here,
     * equals its index in allProperties.
     */
    public static final OooOO0_2<Book> id = new OooOO0_2<>(instance, 0, 1, long.class, "id", true, "id");

    public static final OooOO0_2<Book> serverId = new OooOO0_2<>(instance, 1, 9, long.class, "serverId");

    public static final OooOO0_2<Book> userIdProperty = new OooOO0_2<>(instance, 2, 10, long.class, "userId");

    /**
     * order is the only int-typed constant in this entity; the rest use long, String or boolean.
     */
    public static final OooOO0_2<Book> orderProperty = new OooOO0_2<>(instance, 3, 11, int.class, "order");

    public static final OooOO0_2<Book> categoryProperty = new OooOO0_2<>(instance, 4, 12, String.class, "category");

    public static final OooOO0_2<Book> titleProperty = new OooOO0_2<>(instance, 5, 13, String.class, "title");

    public static final OooOO0_2<Book> deletedProperty = new OooOO0_2<>(instance, 6, 14, boolean.class, "deleted");

    public static final OooOO0_2<Book> ladder = new OooOO0_2<>(instance, 7, 15, long.class, "ladder");

    /**
     * content is the ninth constant, with first integer 8, which matches its last slot in
     * allProperties.
     */
    public static final OooOO0_2<Book> content = new OooOO0_2<>(instance, 8, 16, String.class, "content");

    /**
     * Must stay below the nine constants and keep their first-integer order, 0 through 8, or
     * entries would be null or out of step.
     */
    @SuppressWarnings("unchecked")
    public static final OooOO0_2<Book>[] allProperties = new OooOO0_2[]{
            id,
            serverId,
            userIdProperty,
            orderProperty,
            categoryProperty,
            titleProperty,
            deletedProperty,
            ladder,
            content
    };

    @Override
    public java.lang.String OooO0oO() {
        return "Book";
    }

    @Override
    public Class<Book> OooOo0O() {
        return entityClass;
    }

    @Override
    public OooO00o<Book> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooO0O0<Book> OooOO0o() {
        return idGetter;
    }

    @Override
    public OooOO0_2<Book>[] OooOOOO() {
        return allProperties;
    }
}
