package OooO.OooO0OO.OooO0OO.oo0o0Oo.oo0o0Oo;

import OooO.OooO0OO.OooO0OO.OooOOOO;
import OooO.OooO0OO.OooO0OO.o0OOO0o;
import OooO.OooO0OO.OooO0OO.o0Oo0oo;

import common.util.helper.outline.Outline;

/**
 * Hands out a wrapper that forwards writing and reading to one shared delegate, for every type
 * assignable to the base type, including the base type itself.
 */
public final class o00Oo0 implements o0Oo0oo{

    public final Class OooO0O0;
    public final o0OOO0o OooO0OO;

    public o00Oo0(Class baseType,o0OOO0o delegateAdapter)
    {
        this.OooO0O0=baseType;
        this.OooO0OO=delegateAdapter;
    }

    @Override
    public <T2> o0OOO0o<T2> OooO00o(OooOOOO gson, OooO.OooO0OO.OooO0OO.o0O0O00.OooO00o<T2> typeToken)
    {
        // The requested class is what gets tested against the base type, so a subclass token
        // matches a factory registered for its superclass.
        Class<? super T2> requestedType=  typeToken.OooO00o_4;

        // Only types below the registered base type are handled by the delegate adapter
        if (!OooO0O0.isAssignableFrom(requestedType)){
            return null;
        }

        // The wrapper forwards both write and read, and every matching subtype shares the same
        // delegate instance.
        return new o0OOO0o<T2>() {
            @Override
            public void OooO00o(OooO.OooO0OO.OooO0OO.o000OOo.OooO00o jsonWriter,T2 value)
            {
                o00Oo0.this.OooO0OO.OooO00o(jsonWriter,value);
            }

            @Override
            public T2 OooO0O0(OooO.OooO0OO.OooO0OO.o000OOo.OooO0O0 jsonReader)
            {
                return (T2) o00Oo0.this.OooO0OO.OooO0O0(jsonReader);
            }
        };
    }


    @Override
    public String toString()
    {
        // Prints the base type's name and the delegate, e.g.
        // "Factory[typeHierarchy=java.lang.Number,adapter=...]".
        return Outline.newStringBuilder("Factory[typeHierarchy=").append(OooO0O0.getName())
                .append(",adapter=").append(OooO0OO).append("]").toString();
    }
}
