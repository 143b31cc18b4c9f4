package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * Utility functions about {@link AutoCloseable} and objects with a {@code close()} method.
 */
public class Closeables {
    
    /**
     * If {@code toClose} is an {@link AutoCloseable}, calls its {@code close()} method; otherwise,
     * calls {@code toClose.getClass().getMethod("close").invoke(toClose)}.
     * If closing fails and {@code closeable} is {@code null}, throws the exception from closing;
     * if closing fails otherwise, throws {@code closeable} as-is.
     */
    public static void closeAndRethrow(Throwable closeable, Object toClose) {
        // If closing succeeds, nothing is thrown, even when closeable is non-null.
        try {
            try {
                if (toClose instanceof AutoCloseable)
                {
                    ((AutoCloseable)toClose).close();
                }
                else
                {
                    // A null toClose fails here with NullPointerException and is handled like any
                    // other close failure.
                    try {
                        toClose.getClass().getMethod("close").invoke(toClose);
                    } catch (NoSuchMethodException | SecurityException e) {
                        throw new AssertionError(String.valueOf(toClose.getClass()) + " does not have a close() method.");
                    } catch (IllegalAccessException | IllegalArgumentException | ExceptionInInitializerError e) {
                        throw new AssertionError("Fail to call close() on " + String.valueOf(toClose.getClass()));
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflective wrapper so the caller sees close()'s own
                        // exception.
                        throw e.getCause();
                    }
                }
            } catch (Throwable thrown) {
                // An earlier failure takes precedence, and the close failure is dropped rather
                // than attached to it.
                if (closeable == null) {
                    throw thrown;
                } else {
                    throw closeable;
                }
            }
        } catch (Throwable throwable) {
            // Checked throwables pass through undeclared; sneakyThrow never returns, so this throw
            // only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Throws any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
