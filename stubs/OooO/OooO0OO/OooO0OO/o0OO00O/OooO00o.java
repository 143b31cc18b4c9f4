package OooO.OooO0OO.OooO0OO.o0OO00O;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for com.google.gson.annotations.Expose under its obfuscated name. OooOOOO honours it
 * beside the real @Expose.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface OooO00o {
}
