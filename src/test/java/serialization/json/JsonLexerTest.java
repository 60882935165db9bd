/*
 * Tests for JsonLexerFactory, LenientJsonLexer and JsonDescriptorUtils, called from Java against
 * kotlinx.serialization's internal lexer and write modes. Two Json instances are built from
 * Json.Default, one allowing comments and one allowing structured map keys. Each test checks the
 * tokens read, the lexer type the factory picks or the write mode chosen for a descriptor.
 */
package serialization.json;

import static org.junit.Assert.*;

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.json.internal.AbstractJsonLexerKt;
import kotlinx.serialization.json.internal.StringJsonLexer;
import kotlinx.serialization.json.internal.WriteMode;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.StringCompanionObject;
import org.junit.Test;

public class JsonLexerTest {
    /**
     * Kotlin's Json builder function takes a function returning Unit, so the Java lambda returns
     * Unit.INSTANCE.
     */
    private static final Json COMMENTS = JsonKt.Json(Json.Default, b -> { b.setAllowComments(true); return Unit.INSTANCE; });
    private static final Json STRUCTURED = JsonKt.Json(Json.Default, b -> { b.setAllowStructuredMapKeys(true); return Unit.INSTANCE; });

    @Test
    public void readsTokensBetweenComments() {
        // Comments stand before the object, between the brace and the key, and between the key and
        // its colon across a line break.
        StringJsonLexer lexer = JsonLexerFactory.createLexer(COMMENTS, "// head\n{ /* k */ \"a\" // c\n : [ 1 ] }");
        assertEquals(AbstractJsonLexerKt.TC_BEGIN_OBJ, lexer.consumeNextToken());
        assertEquals("a", lexer.consumeKeyString());
        // Must skip the line comment after the key before it finds the colon.
        lexer.consumeNextToken(':');
        assertEquals(AbstractJsonLexerKt.TC_BEGIN_LIST, lexer.consumeNextToken());
        assertTrue(lexer.canConsumeValue());
        assertEquals(1L, lexer.consumeNumericLiteral());
        assertEquals(AbstractJsonLexerKt.TC_END_LIST, lexer.consumeNextToken());
        // peekNextToken leaves the brace in place for the consume below.
        assertEquals(AbstractJsonLexerKt.TC_END_OBJ, lexer.peekNextToken());
        lexer.consumeNextToken('}');
        assertEquals(AbstractJsonLexerKt.TC_EOF, lexer.peekNextToken());
    }

    @Test
    public void unterminatedBlockCommentFails() {
        StringJsonLexer lexer = JsonLexerFactory.createLexer(COMMENTS, "[1] /* open");
        lexer.consumeNextToken('[');
        lexer.consumeNumericLiteral();
        lexer.consumeNextToken(']');
        // The unclosed comment is only met when looking past the closing bracket, and the message
        // must name a block comment.
        SerializationException e = assertThrows(SerializationException.class, lexer::peekNextToken);
        assertTrue(e.getMessage().contains("block comment"));
    }

    @Test
    public void factoryPicksCommentLexerOnlyWhenAllowed() {
        assertTrue(JsonLexerFactory.createLexer(COMMENTS, "1") instanceof LenientJsonLexer);
        assertFalse(JsonLexerFactory.createLexer(Json.Default, "1") instanceof LenientJsonLexer);
    }

    @Test
    public void writeModeFollowsDescriptorKind() {
        // String's serializer, reached from Java through its companion object.
        KSerializer<String> str = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        SerialDescriptor list = BuiltinSerializersKt.ListSerializer(str).getDescriptor();
        SerialDescriptor listKeyMap = BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.ListSerializer(str), str).getDescriptor();
        assertEquals(WriteMode.LIST, JsonDescriptorUtils.selectMode(Json.Default, list));
        assertEquals(WriteMode.MAP, JsonDescriptorUtils.selectMode(Json.Default, BuiltinSerializersKt.MapSerializer(str, str).getDescriptor()));
        assertEquals(WriteMode.OBJ, JsonDescriptorUtils.selectMode(Json.Default,
                SerialDescriptorsKt.buildClassSerialDescriptor("P", new SerialDescriptor[0], b -> Unit.INSTANCE)));
        assertEquals(WriteMode.POLY_OBJ, JsonDescriptorUtils.selectMode(Json.Default,
                new PolymorphicSerializer<>(JvmClassMappingKt.getKotlinClass(Runnable.class)).getDescriptor()));
        // A map whose keys are lists is written in LIST mode when structured map keys are allowed,
        // and is rejected with a SerializationException under the default settings.
        assertEquals(WriteMode.LIST, JsonDescriptorUtils.selectMode(STRUCTURED, listKeyMap));
        assertThrows(SerializationException.class, () -> JsonDescriptorUtils.selectMode(Json.Default, listKeyMap));
    }
}
