/*
 * Describes the Sound entity through the OooOO0.OooO00o.OooO0OO interface. One shared instance
 * returns the entity name, its class, a cursor factory, an id reader and seven property
 * descriptors. All of them are static finals built once at class load. Each descriptor takes
 * __INSTANCE and a first int from 0 to 6 that matches its slot in __ALL_PROPERTIES.
 */
package app.database.entityinfo;

import com.midetro.app.database.Sound;
import com.midetro.app.database.SoundCursor;

/**
 * Properties for entity "Sound".
 */
public final class SoundProperties implements OooOO0.OooO00o.OooO0OO<Sound> {

    public final static Class<Sound> entityClass = Sound.class;

    public final static OooOO0.OooO00o.OooOO0o.OooO00o<Sound> cursorFactory = new SoundCursor.SoundCursorFactory();

    public final static SoundFactory factory = new SoundFactory();

    /**
     * Has to come before the descriptors, since static initialisation runs in textual order and
     * each descriptor constructor is passed this instance.
     */
    public final static SoundProperties __INSTANCE = new SoundProperties();

    /**
     * Only id passes the extra true and "id" arguments. Its second int is 1, while the other
     * descriptors run from 8 to 13.
     */
    public final static OooOO0.OooO00o.OooOO0_2<Sound> idProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static OooOO0.OooO00o.OooOO0_2<Sound> serverIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 1, 8, long.class, "serverId");

    public final static OooOO0.OooO00o.OooOO0_2<Sound> dictionaryIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 2, 9, long.class, "dictionaryId");

    public final static OooOO0.OooO00o.OooOO0_2<Sound> isUsPronunciationProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 3, 10, boolean.class, "isUsPronunciation");

    public final static OooOO0.OooO00o.OooOO0_2<Sound> deletedProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 4, 11, boolean.class, "deleted");

    public final static OooOO0.OooO00o.OooOO0_2<Sound> ladderProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 5, 12, long.class, "ladder");

    /**
     * Is the last descriptor, so its first int 6 is also the highest slot in __ALL_PROPERTIES.
     */
    public final static OooOO0.OooO00o.OooOO0_2<Sound> fileProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 6, 13, byte[].class, "file");

    /**
     * Slot order follows each descriptor's first int and has to be kept in step with it. The
     * suppression covers the raw-to-generic array assignment.
     */
    @SuppressWarnings("unchecked")
    public final static OooOO0.OooO00o.OooOO0_2<Sound>[] __ALL_PROPERTIES = new OooOO0.OooO00o.OooOO0_2[]{
            idProperty,
            serverIdProperty,
            dictionaryIdProperty,
            isUsPronunciationProperty,
            deletedProperty,
            ladderProperty,
            fileProperty
    };

    @Override
    public String OooO0oO() {
        return "Sound";
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO00o<Sound> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO0O0<Sound> OooOO0o() {
        return factory;
    }

    @Override
    public OooOO0.OooO00o.OooOO0_2<Sound>[] OooOOOO() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<Sound> OooOo0O() {
        return entityClass;
    }

    public static final class SoundFactory implements OooOO0.OooO00o.OooOO0o.OooO0O0<Sound> {
        @Override
        public long getId(Sound entity) {
            // Reads the field directly, so a null entity throws NullPointerException.
            return entity.id;
        }
    }

}
