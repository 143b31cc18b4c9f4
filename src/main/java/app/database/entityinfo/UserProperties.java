/*
 * Describes the User entity through the OooOO0.OooO00o.OooO0OO interface. One shared instance
 * exposes the entity name, its class, a cursor factory, an id reader and seven property
 * descriptors, all created once as static finals. Array slots follow each descriptor's first int,
 * which is not always the order of the second int.
 */
package app.database.entityinfo;

import com.midetro.app.database.User;
import com.midetro.app.database.UserCursor;

/**
 * Properties for entity "User".
 */
public final class UserProperties implements OooOO0.OooO00o.OooO0OO<User> {

    public final static Class<User> entityClass = User.class;

    public final static OooOO0.OooO00o.OooOO0o.OooO00o<User> cursorFactory = new UserCursor.Factory();

    public final static UserFactory factory = new UserFactory();

    /**
     * Placed above the descriptors because static fields initialise in order, and each descriptor
     * is handed this instance; any later placement would pass null.
     */
    public final static UserProperties __INSTANCE = new UserProperties();

    public final static OooOO0.OooO00o.OooOO0_2<User> idProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static OooOO0.OooO00o.OooOO0_2<User> userIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 1, 6, long.class, "userId");

    public final static OooOO0.OooO00o.OooOO0_2<User> emailProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 2, 7, String.class, "email");

    public final static OooOO0.OooO00o.OooOO0_2<User> usernameProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 3, 8, String.class, "username");

    /**
     * Takes second int 11 while inUse below takes 9, so the second ints do not rise with array
     * position. Only the first int, here 4, decides the slot.
     */
    public final static OooOO0.OooO00o.OooOO0_2<User> verifiedBJTUProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 4, 11, boolean.class, "verifiedBJTU");

    public final static OooOO0.OooO00o.OooOO0_2<User> inUseProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 5, 9, boolean.class, "inUse");

    public final static OooOO0.OooO00o.OooOO0_2<User> machineIdProperty
            = new OooOO0.OooO00o.OooOO0_2<>(__INSTANCE, 6, 12, String.class, "machineId");

    /**
     * The list follows first ints 0 to 6 and has to stay matched to them. The suppression covers
     * the raw array assigned to a generic array type.
     */
    @SuppressWarnings("unchecked")
    public final static OooOO0.OooO00o.OooOO0_2<User>[] __ALL_PROPERTIES = new OooOO0.OooO00o.OooOO0_2[]{
            idProperty,
            userIdProperty,
            emailProperty,
            usernameProperty,
            verifiedBJTUProperty,
            inUseProperty,
            machineIdProperty
    };

    @Override
    public String OooO0oO() {
        return "User";
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO00o<User> OooOO0() {
        return cursorFactory;
    }

    @Override
    public OooOO0.OooO00o.OooOO0o.OooO0O0<User> OooOO0o() {
        return factory;
    }

    @Override
    public OooOO0.OooO00o.OooOO0_2<User>[] OooOOOO() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Class<User> OooOo0O() {
        return entityClass;
    }

    public static final class UserFactory implements OooOO0.OooO00o.OooOO0o.OooO0O0<User> {
        @Override
        public long getId(User entity) {
            // Dereferences entity without a check, so null input throws NullPointerException.
            return entity.id;
        }
    }

}
