/*
 * Null-fallback lookup on DataStore Preferences: getOrDefault returns the value stored under the
 * key, or defaultValue when the key has no entry.
 */
package app.extensions;

import androidx.datastore.preferences.core.Preferences;

import kotlin.jvm.internal.Intrinsics;

public abstract class MapExtensionsKt {
    public static final Object getOrDefault(Preferences preferences, Preferences.Key key, Object defaultValue) {
        Intrinsics.checkNotNullParameter(preferences, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Object value = preferences.get(key);
        return value == null ? defaultValue : value;
    }
}
