/*
 * Describes the PurchasedWord entity through the OooOO0.OooO00o.OooO0OO interface. One shared
 * instance hands out the entity name, its class, a cursor factory, an id reader and eight property
 * descriptors, all built once as static finals when the class loads. The descriptors follow the
 * same pattern as the other entity files, except purchasedAt, which is also given a converter
 * class and the DateTime type. Each descriptor's first int matches its slot in __ALL_PROPERTIES.
 */
package app.database.entityinfo;

import com.midetro.app.database.PurchasedWord;
import com.midetro.app.database.PurchasedWordCursor;

import org.joda.time.DateTime;

/**
 * Properties for entity "PurchasedWord".
 */
public final class PurchasedWordProperties implements OooOO0.OooO00o.OooO0OO<PurchasedWord> {

    public final static Class<PurchasedWord> entityClass = PurchasedWord.class;

    public final static OooOO0.OooO00o.OooOO0o.OooO00o<PurchasedWord> cursorFactory = new PurchasedWordCursor.PurchasedWordCursorFactory();

    public final static PurchasedWordFactory factory = new PurchasedWordFactory();

    /**
     * Declared before the descriptors because static fields initialise top to bottom, and each
     * descriptor is handed this instance; declaring it later would give them null.
     */
    public final static PurchasedWordProperties __INSTANCE = new PurchasedWordProperties();

    /**
     * Only id carries the true flag and the repeated "id" name. Its first int, 0, starts the
     * sequence 0 to 7 that mirrors the array order.
     */
    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> idProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> userIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 1, 9, long.class, "userId");

    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> serverIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 2, 10, long.class, "serverId");

    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> dictionaryIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 3, 11, long.class, "dictionaryId");

    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> wordProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 4, 12, byte[].class, "word");

    // Stored as long, converted to DateTime
    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> purchasedAtProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 5, 13, long.class, "purchasedAt",
            false,
            "purchasedAt",
            PurchasedWord.DateTimeConverter.class, DateTime.class);

    /**
     * The descriptors after purchasedAt use the short constructor again, so they take no
     * converter.
     */
    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> deletedProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 6, 14, boolean.class, "deleted");

    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord> ladderProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 7, 15, long.class, "ladder");

    /**
     * The order here must match each descriptor's first int, for example purchasedAt at slot 5 was
     * built with 5. The unchecked suppression covers the raw array being assigned to a generic
     * array type.
     */
    @SuppressWarnings("unchecked")
    public final static OooOO0.OooO00o.OooOO0_2<PurchasedWord>[] __ALL_PROPERTIES = new OooOO0.OooO00o.OooOO0_2[]{
            idProperty,
            userIdProperty,
            serverIdProperty,
            dictionaryIdProperty,
            wordProperty,
            purchasedAtProperty,
            deletedProperty,
            ladderProperty
    };

    @Override
    public String OooO0oO() {
        return "PurchasedWord";
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO00o<PurchasedWord> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO0O0<PurchasedWord> OooOO0o() {
        return factory;
    }

    @Override
    public OooOO0.OooO00o.OooOO0_2<PurchasedWord>[] OooOOOO() {
        // Returns the same mutable array on every call, so writes by a caller affect all other
        // users.
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<PurchasedWord> OooOo0O() {
        return entityClass;
    }

    public static final class PurchasedWordFactory implements OooOO0.OooO00o.OooOO0o.OooO0O0<PurchasedWord> {
        @Override
        public long getId(PurchasedWord entity) {
            // Dereferences entity without a check, so a null argument throws NullPointerException.
            return entity.id;
        }
    }

}
