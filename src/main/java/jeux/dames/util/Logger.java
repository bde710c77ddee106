package jeux.dames.util;

// Logging is disabled: every method does nothing.
public class Logger {

    /**
     * Intentionally empty, so callers pay no logging cost.
     */
    public static void logException(Exception e) {
    }

    public static void logInfo(String info) {
    }

    public static void logDebug(String info) {
    }

}
