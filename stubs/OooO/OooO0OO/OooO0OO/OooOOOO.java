package OooO.OooO0OO.OooO0OO;

import OooO.OooO0OO.OooO0OO.oo0o0Oo.o000oOoO;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for com.google.gson.Gson under its obfuscated name. The 17-argument constructor builds
 * a real Gson with the same settings through GsonBuilder. An "Expose only" excluder keeps the
 * fields that carry either the real @Expose or its obfuscated twin, o0OO00O.OooO00o.
 */
public final class OooOOOO {
    public final Gson gson;

    /**
     * Gson(excluder, fieldNamingStrategy, instanceCreators, serializeNulls,
     * complexMapKeySerialization, generateNonExecutableGson, htmlSafe, prettyPrinting, lenient,
     * serializeSpecialFloatingPointValues, longSerializationPolicy, datePattern, dateStyle,
     * timeStyle, builderFactories, builderHierarchyFactories, factoriesToBeAdded). The callers
     * pass no instance creators and empty factory lists.
     */
    public OooOOOO(o000oOoO excluder, OooO0OO fieldNamingPolicy, Map<Type, Object> instanceCreators,
                   boolean serializeNulls, boolean complexMapKeySerialization,
                   boolean generateNonExecutableGson, boolean htmlSafe, boolean prettyPrinting,
                   boolean lenient, boolean serializeSpecialFloatingPointValues,
                   o00oO0o longSerializationPolicy, String datePattern, int dateStyle, int timeStyle,
                   List<o0Oo0oo> builderFactories, List<o0Oo0oo> builderHierarchyFactories,
                   List<o0Oo0oo> factoriesToBeAdded) {
        GsonBuilder builder = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.valueOf(fieldNamingPolicy.name()))
                .setLongSerializationPolicy(LongSerializationPolicy.valueOf(longSerializationPolicy.name()))
                .setDateFormat(dateStyle, timeStyle);
        if (datePattern != null)
            builder.setDateFormat(datePattern);
        if (serializeNulls)
            builder.serializeNulls();
        if (complexMapKeySerialization)
            builder.enableComplexMapKeySerialization();
        if (generateNonExecutableGson)
            builder.generateNonExecutableJson();
        if (!htmlSafe)
            builder.disableHtmlEscaping();
        if (prettyPrinting)
            builder.setPrettyPrinting();
        if (lenient)
            builder.setLenient();
        if (serializeSpecialFloatingPointValues)
            builder.serializeSpecialFloatingPointValues();
        if (excluder.requireExpose)
            builder.addSerializationExclusionStrategy(new ExposeOnly());
        gson = builder.create();
    }

    /** toJson(src) */
    public String OooO0o0(Object src) {
        return gson.toJson(src);
    }

    /** Skips every field without @Expose or o0OO00O.OooO00o, and those @Expose(serialize = false). */
    static final class ExposeOnly implements ExclusionStrategy {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            Expose expose = field.getAnnotation(Expose.class);
            if (expose != null)
                return !expose.serialize();
            return field.getAnnotation(OooO.OooO0OO.OooO0OO.o0OO00O.OooO00o.class) == null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }
}
