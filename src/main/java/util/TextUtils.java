package util;

/**
 * Small text checks and formatting.
 */
public abstract class TextUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * @return true when text holds something other than white space
     */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * @return text with its first letter in upper case
     */
    public static String capitalize(String text) {
        if (isEmpty(text))
            return text;
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * A label as shown in a list: trimmed, first letter in upper case.
     */
    public static String format(String text) {
        return text == null ? null : capitalize(text.trim());
    }
}
