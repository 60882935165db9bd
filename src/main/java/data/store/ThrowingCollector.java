package data.store;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

/**
 * Collector that turns every emitted store exception into a thrown exception, whether checked or
 * not.
 */
public final class ThrowingCollector implements CorruptionHandler {
    @Override
    public Object handleCorruption(CorruptionException value, Continuation continuation) {
        // rethrow never returns; the throw here only lets the method compile.
        throw ThrowingCollector.<RuntimeException>rethrow(value);
    }

    // Rethrows the given throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
