/*
 * Builds two lookup tables indexed by character code, each with 93 entries, so an index must be
 * below 93. Both are built once at class initialisation, and the accessors return the same arrays
 * on every call.
 */
package serialization.json;

public abstract class JsonEscapeTable {
    private static final String[] ESCAPE_TABLE = buildEscapeTable();

    private static final byte[] ESCAPE_STRINGS = buildEscapeStrings();

    public static final String[] escapeTable() {
        return ESCAPE_TABLE;
    }

    public static final byte[] escapeStrings() {
        return ESCAPE_STRINGS;
    }

    private static final String[] buildEscapeTable() {
        String[] arrayOfStrings = new String[93];
        // Each code below 32 gets a backslash-u form from four nibbles taken by shifts of 12, 8, 4
        // and 0; for example, 31 gives nibbles 0, 0, 1 and 15. The lines below replace five of
        // these and fill two codes above 31, and every other index stays null.
        for (int i = 0; i < 32; i++) {
            arrayOfStrings[i] = "\\u" + toHexChar(i >> 12) + toHexChar(i >> 8) + toHexChar(i >> 4) + toHexChar(i);
        }
        arrayOfStrings[34] = "\\\"";
        arrayOfStrings[92] = "\\\\";
        arrayOfStrings[9] = "\\t";
        arrayOfStrings[8] = "\\b";
        arrayOfStrings[10] = "\\n";
        arrayOfStrings[13] = "\\r";
        arrayOfStrings[12] = "\\f";
        return arrayOfStrings;
    }

    private static final char toHexChar(int hexNumber) {
        int digit = hexNumber & 15;
        return (char) (digit < 10 ? digit + 48 : digit + 87);
    }

    private static final byte[] buildEscapeStrings() {
        byte[] bytes = new byte[93];
        // Codes below 32 are marked 1, and the seven codes that have their own string in the
        // escape table get their own nonzero values; all other entries stay 0.
        for (int i = 0; i < 32; i++) {
            bytes[i] = (byte) 1;
        }
        bytes[34] = (byte) 34;
        bytes[92] = (byte) 92;
        bytes[9] = (byte) 116;
        bytes[8] = (byte) 98;
        bytes[10] = (byte) 110;
        bytes[13] = (byte) 114;
        bytes[12] = (byte) 102;
        return bytes;
    }
}
