/*
 * Describes the Dictionary entity through the OooOO0.OooO00o.OooO0OO interface. One shared
 * instance exposes the entity name, its class, a cursor factory, an id reader and eight property
 * descriptors. Every value is a static final built once when the class loads, so each getter
 * returns the same object on every call. Each descriptor receives __INSTANCE and a first int that
 * matches its slot in ___ALL_PROPERTIES.
 */
package app.database.entityinfo;

import com.midetro.app.database.Dictionary;
import com.midetro.app.database.DictionaryCursor;

/**
 * Properties for entity "Dictionary".
 */
public final class DictionaryProperties implements OooOO0.OooO00o.OooO0OO<Dictionary> {

    public final static Class<Dictionary> entityClass = Dictionary.class;

    public final static OooOO0.OooO00o.OooOO0o.OooO00o<Dictionary> cursorFactory = new DictionaryCursor.DictionaryCursorFactory();

    public final static DictionaryFactory factory = new DictionaryFactory();

    /**
     * Must stay above the property fields: static fields initialise in textual order, so moving it
     * lower would pass null to every descriptor constructor that takes it.
     */
    public final static DictionaryProperties __INSTANCE = new DictionaryProperties();

    /**
     * Only the id descriptor passes the extra true and "id" arguments. Its first int, 0, is its
     * slot in ___ALL_PROPERTIES, and the later descriptors count up to 7 in the same order.
     */
    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> idProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> userIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 1, 9, long.class, "userId");

    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> serverIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 2, 10, long.class, "serverId");

    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> enPronunciationProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 3, 11, String.class, "enPronunciation");

    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> usPronunciationProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 4, 12, String.class, "usPronunciation");

    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> meaningProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 5, 13, byte[].class, "meaning");

    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> deletedProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 6, 14, boolean.class, "deleted");

    public final static OooOO0.OooO00o.OooOO0_2<Dictionary> ladderProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 7, 15, long.class, "ladder");

    /**
     * Slot n holds the descriptor built with first int n, so the list and those ints have to
     * change together. The suppression covers assigning a raw array to the generic array type.
     */
    @SuppressWarnings("unchecked")
    public final static OooOO0.OooO00o.OooOO0_2<Dictionary>[] ___ALL_PROPERTIES = new OooOO0.OooO00o.OooOO0_2[]{
            idProperty,
            userIdProperty,
            serverIdProperty,
            enPronunciationProperty,
            usPronunciationProperty,
            meaningProperty,
            deletedProperty,
            ladderProperty
    };

    @Override
    public String OooO0oO() {
        return "Dictionary";
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO00o<Dictionary> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO0O0<Dictionary> OooOO0o() {
        return factory;
    }

    /**
     * Returns the shared array itself rather than a copy, so a caller that writes into it changes
     * what every later call sees.
     */
    @Override
    public OooOO0.OooO00o.OooOO0_2<Dictionary>[] OooOOOO() {
        return ___ALL_PROPERTIES;
    }

    @Override
    public Class<Dictionary> OooOo0O() {
        return entityClass;
    }

    public static final class DictionaryFactory implements OooOO0.OooO00o.OooOO0o.OooO0O0<Dictionary> {
        @Override
        public long getId(Dictionary entity) {
            // Reads the field directly with no null check, so a null entity throws
            // NullPointerException.
            return entity.id;
        }
    }

}
