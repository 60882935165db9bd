package serialization.json;

import serialization.json.a_2;
import serialization.json.b_2;
import serialization.json.z_2;

/**
 * A lexer that treats block and line comments as whitespace between tokens.
 */
public final class LenientJsonLexer extends z_2 {

    public LenientJsonLexer(String source) {
        super(source);
        X5.n_2.e(source, "source");
    }

    // Peeks the next token class without consuming it
    @Override
    public byte C() {
        String source = A();
        final int localCurrentPosition = G();
        if (localCurrentPosition < source.length() && localCurrentPosition != -1) {
            // Stores the position after the skipped whitespace so it is not scanned again, but
            // leaves the token unconsumed.
            a = localCurrentPosition;
            byte token = b_2.a(source.charAt(localCurrentPosition));
            return token;
        } else {
            // Returned both past the end of input and when the position is -1.
            return 10;
        }
    }

    // Skips whitespace and comments, returns the new position
    @Override
    public int G() {
        int idx = a;
        // A position of -1 is passed through without scanning.
        if (idx == -1) return idx;

        String source = A();
        while (idx < source.length()) {
            char c = source.charAt(idx);
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                if (c != '/') {
                    // fast-path on unambiguous symbols
                    break;
                }
                int nextIdx = idx + 1;
                // A lone '/' as the last character stops scanning and is left to the token layer.
                if (nextIdx >= source.length()) break;
                char nextC = source.charAt(nextIdx);
                if (nextC == '*') {
                    idx = f6.f_2.D(source, "*/", idx + 2, false, 4, null);
                    if (idx == -1) {
                        // The position is moved to the end before the error is reported.
                        this.a = source.length();
                        a_2.v(this, "Expected end of the block comment: \"*/\", but had EOF instead", 0, null, 6, null);
                        throw new K5.d_2();
                    }
                    idx += 2;
                    continue;
                } else if (nextC == '/') {
                    int indexOfNewline = f6.f_2.C(source, '\n', idx + 2, false, 4, null);
                    if (indexOfNewline == -1) {
                        idx = source.length();
                        continue;
                    } else {
                        // The ++idx below steps past the newline itself.
                        idx = indexOfNewline;
                    }
                } else {
                    // A '/' followed by any other character is left for the token layer.
                    break;
                }
            }
            ++idx;

        }
        a = idx; // Update field only once
        return idx;
    }

    @Override
    public boolean e() {
        final int localCurrentPosition = G();
        if ((localCurrentPosition >= A().length()) || localCurrentPosition == -1) return false;
        return B(A().charAt(localCurrentPosition));
    }

    // Returns the next token class and consumes it
    @Override
    public byte j() {
        String source = A();
        final int localCurrentPosition = G();
        if (localCurrentPosition < source.length() && localCurrentPosition != -1) {
            a = localCurrentPosition + 1;
            byte token = b_2.a(source.charAt(localCurrentPosition));
            return token;
        } else {
            return 10;
        }
    }

    // Consumes the expected character or fails
    @Override
    public void k(char expected) {
        String source = A();
        final int position = G();
        if (position >= source.length() || position == -1) {
            a = -1;
            M(expected);
        }
        int current = position;
        // The position advances even when the character does not match.
        a = current + 1;
        if (source.charAt(current) == expected) return;
        M(expected);
    }
}
