/*
 * Checks two data-store helpers. The corruption handler of DataStoreCollector returns what its
 * function builds from the exception, while ThrowingCollector rethrows the same instance.
 * getOrDefault on Preferences returns the fallback until the key is set.
 */
package data.store;

import static org.junit.Assert.*;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.datastore.preferences.core.PreferencesKeys;
import app.extensions.MapExtensionsKt;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class CorruptionHandlerTest {
    private final CorruptionException corrupt = new CorruptionException("bad file", null);

    @Test
    public void replacesDataOrRethrows() throws Exception {
        // The function maps the exception to replacement data; for "bad file" it yields "fresh for
        // bad file".
        Function1<Object, Object> fresh = e -> "fresh for " + ((Exception) e).getMessage();
        assertEquals("fresh for bad file", new DataStoreCollector(fresh).handleCorruption(corrupt, null));
        // assertSame checks that the very exception passed in comes back out, not a wrapper.
        assertSame(corrupt, assertThrows(CorruptionException.class,
                () -> new ThrowingCollector().handleCorruption(corrupt, null)));
    }

    @Test
    public void missingPreferenceGivesDefault() {
        Preferences.Key<String> key = PreferencesKeys.stringKey("name");
        MutablePreferences prefs = PreferencesFactory.createMutable();
        assertEquals("none", MapExtensionsKt.getOrDefault(prefs, key, "none"));
        prefs.set(key, "car");
        assertEquals("car", MapExtensionsKt.getOrDefault(prefs, key, "none"));
    }
}
