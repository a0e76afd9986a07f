/*
 * Debug helpers offering two assertion styles, error reporters that print and then return, and
 * shared constants.
 */
package lv.lu.mii.graphlab.commonutils;

/**
 * An utility class that can be used during the debug of the application.
 *
 */
public class Utils {

    /**
     * Throws IllegalStateException with the given text, so the caller can catch it. The
     * one-argument form instead ends the process.
     */
    public static void assertTrue(boolean expression, String text) {
        if (!expression) {
            throw new IllegalStateException(text);
        }
    }

    /**
     * Goes through the one-argument assertTrue, so a null value prints a stack trace and exits
     * with status 1.
     */
    public static void assertNotNull(Object value) {
        assertTrue(value != null);
    }

    /**
     * Prints a stack trace and terminates the application if the value is false.
     */
    public static void assertTrue(boolean value) {
        if (!value) {
            System.out.println("Assertion failed!");
            Throwable e = new Throwable("Assertion failed!");
            e.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Both error forms print a description and the exception's stack trace, then return, so the
     * caller keeps running.
     */
    public static void error(Exception e) {
        error(e, "Runtime error");
    }

    public static void error(Exception e, String desc) {
        System.out.println(desc);
        e.printStackTrace();
    }

    /**
     * An Integer having the value of <code>new Integer(1)</code>.
     */
    public static Integer INTEGER_ONE = new Integer(1);
    /**
     * Representation of an undefined int value.
     */
    public static final int UNDEF_INT = Integer.MIN_VALUE;
}
