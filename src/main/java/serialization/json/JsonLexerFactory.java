package serialization.json;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.StringJsonLexer;

public abstract class JsonLexerFactory {

    public final static StringJsonLexer createLexer(Json json, String source) {
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(source, "source");
        // The config flag allowComments selects the comment-skipping lexer. Otherwise the plain StringJsonLexer
        // lexer is used.
        return !json.getConfiguration().getAllowComments() ? new StringJsonLexer(source) : new LenientJsonLexer(source);
    }

}
