package serialization.json;

import serialization.json.z_2;

public abstract class JsonLexerFactory {

    public final static z_2 createLexer(x6.b_2 json, String source) {
        X5.n_2.e(json, "json");
        X5.n_2.e(source, "source");
        // The config flag json.c().a() selects the comment-skipping lexer. Otherwise the plain z_2
        // lexer is used.
        return !json.c().a() ? new z_2(source) : new LenientJsonLexer(source);
    }

}
