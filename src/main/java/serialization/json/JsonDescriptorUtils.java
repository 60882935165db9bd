package serialization.json;

import serialization.json.D_2;
import serialization.json.q_2;

public abstract class JsonDescriptorUtils {

    /**
     * A contextual descriptor is resolved through the module recursively. If the module gives
     * none, the descriptor itself is returned. When h() is true, the first element is unwrapped
     * instead.
     */
    public final static u6.d_2 resolveDescriptor(u6.d_2 descriptor, z6.b_2 module) {
        X5.n_2.e(descriptor, "<this>");
        X5.n_2.e(module, "module");
        if (X5.n_2.a(descriptor.e(), u6.f_2.a_2.a)) {
            u6.d_2 contextual = u6.a_2.b(module, descriptor);
            if (contextual != null) {
                u6.d_2 resolved = resolveDescriptor(contextual, module);
                if (resolved != null) {
                    return resolved;
                }
            }
        } else if (descriptor.h()) {
            return resolveDescriptor(descriptor.j(0), module);
        }
        return descriptor;
    }

    public final static D_2 selectMode(x6.b_2 json, u6.d_2 desc) {
        X5.n_2.e(json, "<this>");
        X5.n_2.e(desc, "desc");
        u6.f_2 kind = desc.e();
        if (kind instanceof u6.b_2) return D_2.POLY_OBJ;
        if (X5.n_2.a(kind, u6.g_2.b_2.a)) return D_2.LIST;
        if (!X5.n_2.a(kind, u6.g_2.c_2.a)) return D_2.OBJ;
        // The first element descriptor is resolved before its kind is checked, so contextual
        // descriptors are judged by what they resolve to.
        u6.d_2 it = resolveDescriptor(desc.j(0), json.d());
        u6.f_2 kind2 = it.e();
        if (kind2 instanceof u6.c_2 || X5.n_2.a(kind2, u6.f_2.b_2.a)) {
            return D_2.MAP;
        }
        // Other kinds are encoded as LIST only when json.c().c() is set. Otherwise an exception
        // built from the resolved descriptor is thrown.
        if (json.c().c()) {
            return D_2.LIST;
        }
        throw q_2.b(it);
    }
}
