/*
 * Supplies BookContent metadata through OooO0OO using static constants for the entity class, the
 * BookContentCursor factory, an id getter and eight OooOO0_2 constants collected in allProperties.
 * Each overriding method returns one of these constants unchanged, and OooO0oO returns the literal
 * "BookContent". Because static fields initialize in declaration order, instance precedes the
 * constants that receive it and allProperties follows every constant it lists.
 */
package app.database.entityinfo;

import com.midetro.app.database.BookContent;
import com.midetro.app.database.BookContentCursor;

import OooOO0.OooO00o.OooO0OO;
import OooOO0.OooO00o.OooOO0_2;
import OooOO0.OooO00o.OooOO0o.OooO00o;
import OooOO0.OooO00o.OooOO0o.OooO0O0;

public final class BookContentEntityInfo implements OooO0OO<BookContent> {

    public static final Class<BookContent> entityClass = BookContent.class;

    public static final OooO00o<BookContent> cursorFactory = new BookContentCursor.BookContentCursorFactory();

    public static final BookContentIdGetter idGetter = new BookContentIdGetter();

    /**
     * Returns the entity's id field as stored; a null argument throws NullPointerException since
     * nothing checks it.
     */
    public static final class BookContentIdGetter implements OooO0O0<BookContent> {
        @Override
        public long getId(BookContent entity) {
            return entity.id;
        }
    }

    /**
     * Must be created before the constants below, which capture it during class initialization;
     * declared later, they would receive null.
     */
    public static final BookContentEntityInfo instance = new BookContentEntityInfo();

    /**
     * id alone uses the longer form with true and a repeated "id"; its first integer is 0, and the
     * remaining constants count up from 1 in the order allProperties lists them.
     */
    public static final OooOO0_2<BookContent> id = new OooOO0_2<>(instance, 0, 1, long.class, "id", true, "id");

    public static final OooOO0_2<BookContent> serverId = new OooOO0_2<>(instance, 1, 9, long.class, "serverId");

    public static final OooOO0_2<BookContent> userId = new OooOO0_2<>(instance, 2, 10, long.class, "userId");

    public static final OooOO0_2<BookContent> serverBookId = new OooOO0_2<>(instance, 3, 11, long.class, "serverBookId");

    /**
     * word is declared with String.class, the only non-primitive type among this entity's eight
     * constants.
     */
    public static final OooOO0_2<BookContent> word = new OooOO0_2<>(instance, 4, 12, String.class, "word");

    public static final OooOO0_2<BookContent> purchased = new OooOO0_2<>(instance, 5, 13, boolean.class, "purchased");

    public static final OooOO0_2<BookContent> deleted = new OooOO0_2<>(instance, 6, 14, boolean.class, "deleted");

    public static final OooOO0_2<BookContent> ladder = new OooOO0_2<>(instance, 7, 15, long.class, "ladder");

    /**
     * The order here must track the first integer, 0 to 7, and the array must stay below all eight
     * constants, or its slots would hold null.
     */
    @SuppressWarnings("unchecked")
    public static final OooOO0_2<BookContent>[] allProperties = new OooOO0_2[]{
            id,
            serverId,
            userId,
            serverBookId,
            word,
            purchased,
            deleted,
            ladder
    };

    @Override
    public java.lang.String OooO0oO() {
        return "BookContent";
    }

    @Override
    public Class<BookContent> OooOo0O() {
        return entityClass;
    }

    @Override
    public OooO00o<BookContent> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooO0O0<BookContent> OooOO0o() {
        return idGetter;
    }

    @Override
    public OooOO0_2<BookContent>[] OooOOOO() {
        return allProperties;
    }
}
