/*
 * Works out how kotlinx.serialization's JSON encoding lays out a value from its descriptor.
 * resolveDescriptor peels contextual and inline wrappers to reach the descriptor that really sets
 * the shape. selectMode applies it to a map's key descriptor to choose between object-style
 * output, list-style output and an error.
 */
package serialization.json;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.JsonExceptionsKt;
import kotlinx.serialization.json.internal.WriteMode;
import kotlinx.serialization.modules.SerializersModule;

public abstract class JsonDescriptorUtils {

    /**
     * A contextual descriptor is resolved through the module recursively. If the module gives
     * none, the descriptor itself is returned. When isInline() is true, the first element is unwrapped
     * instead.
     */
    public final static SerialDescriptor resolveDescriptor(SerialDescriptor descriptor, SerializersModule module) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        Intrinsics.checkNotNullParameter(module, "module");
        if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.CONTEXTUAL.INSTANCE)) {
            SerialDescriptor contextual = ContextAwareKt.getContextualDescriptor(module, descriptor);
            if (contextual != null) {
                SerialDescriptor resolved = resolveDescriptor(contextual, module);
                if (resolved != null) {
                    return resolved;
                }
            }
        } else if (descriptor.isInline()) {
            // For example, an inline class wrapping a String resolves to the String primitive
            // descriptor, through as many inline layers as are nested.
            return resolveDescriptor(descriptor.getElementDescriptor(0), module);
        }
        return descriptor;
    }

    public final static WriteMode selectMode(Json json, SerialDescriptor desc) {
        Intrinsics.checkNotNullParameter(json, "<this>");
        Intrinsics.checkNotNullParameter(desc, "desc");
        SerialKind kind = desc.getKind();
        if (kind instanceof PolymorphicKind) return WriteMode.POLY_OBJ;
        if (Intrinsics.areEqual(kind, StructureKind.LIST.INSTANCE)) return WriteMode.LIST;
        // Every kind that is not polymorphic, list or map is encoded as OBJ.
        if (!Intrinsics.areEqual(kind, StructureKind.MAP.INSTANCE)) return WriteMode.OBJ;
        // Element 0 of a map descriptor is its key. It is resolved first so that a contextual or
        // inline key wrapping a primitive still counts as primitive.
        SerialDescriptor keyDescriptor = resolveDescriptor(desc.getElementDescriptor(0), json.getSerializersModule());
        SerialKind keyKind = keyDescriptor.getKind();
        // Primitive and enum keys can be written as JSON object member names, so a map such as
        // Map<String, Int> gets MAP.
        if (keyKind instanceof PrimitiveKind || Intrinsics.areEqual(keyKind, SerialKind.ENUM.INSTANCE)) {
            return WriteMode.MAP;
        }
        // Other kinds are encoded as LIST only when allowStructuredMapKeys is set. Otherwise an exception
        // built from the resolved descriptor is thrown.
        if (json.getConfiguration().getAllowStructuredMapKeys()) {
            return WriteMode.LIST;
        }
        throw JsonExceptionsKt.InvalidKeyKindException(keyDescriptor);
    }
}
