/*
 * Every public method here picks a log priority and passes the message, plus any Throwable, to
 * write, which builds the text and prints it. logException is the same as error with a Throwable.
 */
package logging;

import android.util.Log;

/**
 * Static logger of the app: every call goes to android.util.Log under the caller's class name and
 * never throws.
 */
public abstract class Logger {

    public static void debug(Class<?> source, String message) {
        write(Log.DEBUG, source, message, null);
    }

    public static void info(Class<?> source, String message) {
        write(Log.INFO, source, message, null);
    }

    public static void warning(Class<?> source, String message) {
        write(Log.WARN, source, message, null);
    }

    public static void error(Class<?> source, String message) {
        write(Log.ERROR, source, message, null);
    }

    public static void error(Class<?> source, Throwable error) {
        // The Throwable's own message becomes the text and its stack trace is appended. A null
        // Throwable gives the text "null" and no trace.
        write(Log.ERROR, source, error == null ? null : error.getMessage(), error);
    }

    public static void logException(Class<?> source, Throwable error) {
        error(source, error);
    }

    private static void write(int priority, Class<?> source, String message, Throwable error) {
        try {
            // String.valueOf turns a null message into "null". The trace follows on a new line.
            String text = String.valueOf(message);
            if (error != null)
                text += '\n' + Log.getStackTraceString(error);
            // A null source falls back to the fixed tag "MiteTo".
            Log.println(priority, source == null ? "MiteTo" : source.getSimpleName(), text);
        } catch (Exception ignored) {
            // logging must never break the caller
        }
    }
}
