/*
 * Lets Gson use one TypeAdapter for a whole class hierarchy. create tests each requested raw type
 * against baseType and, on a match, returns an anonymous adapter whose write and read call
 * delegateAdapter. A type that does not match gets null, so Gson goes on to its other factories.
 * Both final fields are set once in the constructor and shared by every adapter this factory
 * creates.
 */
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import common.util.helper.outline.Outline;

import java.io.IOException;

/**
 * Hands out a wrapper that forwards writing and reading to one shared delegate, for every type
 * assignable to the base type, including the base type itself.
 */
public final class TypeHierarchyFactory implements TypeAdapterFactory{

    /**
     * A raw Class, so nothing ties it at compile time to the type that delegateAdapter actually
     * reads and writes.
     */
    public final Class baseType;
    public final TypeAdapter delegateAdapter;

    public TypeHierarchyFactory(Class baseType,TypeAdapter delegateAdapter)
    {
        this.baseType=baseType;
        this.delegateAdapter=delegateAdapter;
    }

    @Override
    public <T2> TypeAdapter<T2> create(Gson gson, TypeToken<T2> typeToken)
    {
        // The requested class is what gets tested against the base type, so a subclass token
        // matches a factory registered for its superclass.
        Class<? super T2> requestedType=  typeToken.getRawType();

        // Only types below the registered base type are handled by the delegate adapter
        if (!baseType.isAssignableFrom(requestedType)){
            return null;
        }

        // The wrapper forwards both write and read, and every matching subtype shares the same
        // delegate instance.
        return new TypeAdapter<T2>() {
            @Override
            public void write(JsonWriter jsonWriter,T2 value) throws IOException
            {
                TypeHierarchyFactory.this.delegateAdapter.write(jsonWriter,value);
            }

            @Override
            public T2 read(JsonReader jsonReader) throws IOException
            {
                // The cast is unchecked, so the value is not tested against T2 here; a mismatch
                // only shows as a ClassCastException where the caller uses the result.
                return (T2) TypeHierarchyFactory.this.delegateAdapter.read(jsonReader);
            }
        };
    }


    @Override
    public String toString()
    {
        // Prints the base type's name and the delegate, e.g.
        // "Factory[typeHierarchy=java.lang.Number,adapter=...]".
        return Outline.newStringBuilder("Factory[typeHierarchy=").append(baseType.getName())
                .append(",adapter=").append(delegateAdapter).append("]").toString();
    }
}
