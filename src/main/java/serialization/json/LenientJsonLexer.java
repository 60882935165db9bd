/*
 * A JSON lexer over a String that also skips block and line comments wherever whitespace is
 * allowed. Every token method first calls skipWhitespaces, which moves currentPosition past
 * spaces, tabs, line breaks and comments, and then reads the character found there. A
 * currentPosition of -1 is treated like end of input throughout.
 */
package serialization.json;

import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.json.internal.AbstractJsonLexerKt;
import kotlinx.serialization.json.internal.StringJsonLexer;

public final class LenientJsonLexer extends StringJsonLexer {

    public LenientJsonLexer(String source) {
        super(source);
        Intrinsics.checkNotNullParameter(source, "source");
    }

    // Peeks the next token class without consuming it
    @Override
    public byte peekNextToken() {
        String source = getSource();
        final int localCurrentPosition = skipWhitespaces();
        // Peeking stores the start of the token but does not step past it, so the following
        // consume reads the same character.
        if (localCurrentPosition < source.length() && localCurrentPosition != -1) {
            currentPosition = localCurrentPosition;
            return AbstractJsonLexerKt.charToTokenClass(source.charAt(localCurrentPosition));
        } else {
            return AbstractJsonLexerKt.TC_EOF;
        }
    }

    // Skips whitespace and comments, returns the new position
    @Override
    public int skipWhitespaces() {
        int idx = currentPosition;
        if (idx == -1) return idx;

        String source = getSource();
        while (idx < source.length()) {
            char c = source.charAt(idx);
            if (c != ' ' && c != '\n' && c != '\r' && c != '\t') {
                if (c != '/') {
                    // fast-path on unambiguous symbols
                    break;
                }
                // A slash at the last index, or a slash followed by anything other than a star or
                // a slash, is left for the parser as an ordinary character.
                int nextIdx = idx + 1;
                if (nextIdx >= source.length()) break;
                char nextC = source.charAt(nextIdx);
                if (nextC == '*') {
                    idx = StringsKt.indexOf(source, "*/", idx + 2, false);
                    if (idx == -1) {
                        this.currentPosition = source.length();
                        fail("Expected end of the block comment: \"*/\", but had EOF instead", currentPosition, "");
                        throw new KotlinNothingValueException();
                    }
                    idx += 2;
                    continue;
                } else if (nextC == '/') {
                    // The position is set to the newline itself, and the increment below steps
                    // past it. Without a newline the comment runs to the end of the source.
                    int indexOfNewline = StringsKt.indexOf(source, '\n', idx + 2, false);
                    if (indexOfNewline == -1) {
                        idx = source.length();
                        continue;
                    } else {
                        idx = indexOfNewline;
                    }
                } else {
                    break;
                }
            }
            ++idx;

        }
        currentPosition = idx; // Update field only once
        return idx;
    }

    @Override
    public boolean canConsumeValue() {
        final int localCurrentPosition = skipWhitespaces();
        if ((localCurrentPosition >= getSource().length()) || localCurrentPosition == -1) return false;
        return isValidValueStart(getSource().charAt(localCurrentPosition));
    }

    // Returns the next token class and consumes it
    @Override
    public byte consumeNextToken() {
        String source = getSource();
        final int localCurrentPosition = skipWhitespaces();
        if (localCurrentPosition < source.length() && localCurrentPosition != -1) {
            // Unlike peekNextToken, this moves the position one past the token character.
            currentPosition = localCurrentPosition + 1;
            return AbstractJsonLexerKt.charToTokenClass(source.charAt(localCurrentPosition));
        } else {
            return AbstractJsonLexerKt.TC_EOF;
        }
    }

    // Consumes the expected character or fails
    @Override
    public void consumeNextToken(char expected) {
        String source = getSource();
        final int position = skipWhitespaces();
        if (position >= source.length() || position == -1) {
            currentPosition = -1;
            unexpectedToken(expected);
        }
        int current = position;
        // The position moves past the character before the comparison, whether it matches or not.
        currentPosition = current + 1;
        if (source.charAt(current) == expected) return;
        unexpectedToken(expected);
    }
}
