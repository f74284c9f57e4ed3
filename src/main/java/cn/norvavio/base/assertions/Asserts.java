/*
 * Assertion helpers in which every check either forwards, directly or through another helper, to a
 * method with an empty body or has an empty body itself. As a result, no call here has any effect
 * or throws.
 */
package cn.norvavio.base.assertions;

public class Asserts {
    protected static final boolean ENABLED;

    static {
        // Set during class initialisation rather than as a constant expression, so the value is
        // not inlined into code that reads it; Boolean.valueOf of this text gives true.
        ENABLED = Boolean.valueOf("true");
    }

    public static void assertEquals(final long expected, final long actual) {
        Asserts.assertEqualsWithMessage(null, expected, actual);
    }

    public static void assertNotNull(final Object object) {
        Asserts.assertNotNullWithMessage(null, object);
    }

    public static void assertNotNullWithMessage(final String message, final Object object) {
        Asserts.assertTrueWithMessage(message, object != null);
    }

    public static void assertNull(final Object object) {
        Asserts.assertNullWithMessage(null, object);
    }

    public static void assertNullWithMessage(final String message, final Object object) {
        Asserts.assertTrueWithMessage(message, object == null);
    }

    public static void assertEqualsWithMessage(final String message, final long expected, final long actual) {
    }

    public static void checkCondition(final boolean cond) {
    }

    public static void assertTrueWithMessage(final String message, final boolean cond) {
    }

    public static void assertTrue(final boolean cond) {
    }

    public static void assertUnreachable() {
    }

    public static void assertNotEmpty(final String string) {
    }

    public static void assertNotBlank(final String string) {
    }

    /**
     * Passes a constant false, but since assertTrueWithMessage is empty, fail returns normally.
     */
    public static void fail(final String message) {
        Asserts.assertTrueWithMessage(message, false);
    }
}
