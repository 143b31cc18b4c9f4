package OooOOO0.OooO00o.OooO00o.OooO00o.OooO0O0;

import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/**
 * Stand-in for org.apache.commons.lang3.time.DateUtils under its obfuscated name; hands on to the
 * real one.
 */
public final class OooO00o {
    private OooO00o() {
    }

    /** addDays(date, amount) */
    public static Date OooO00o(Date date, int amount) {
        return DateUtils.addDays(date, amount);
    }
}
