package app.extensions;

import N0.f_2;

import X5.n_2;

public abstract class MapExtensionsKt {
    public static final Object getOrDefault(f_2 preferences, f_2.a_2 key, Object defaultValue) {
        n_2.e(preferences, "<this>");
        n_2.e(key, "key");
        Object value = preferences.b(key);
        // A null lookup result is always replaced by defaultValue.
        return value == null ? defaultValue : value;
    }
}
