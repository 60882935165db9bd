/*
 * DataStore corruption handler that ignores the continuation and returns whatever the supplied
 * function produces from the CorruptionException, so the store continues with that replacement
 * data.
 */
package data.store;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class DataStoreCollector implements CorruptionHandler {
    private final Function1 produceNewData;

    public DataStoreCollector(Function1 produceNewData) {
        this.produceNewData = produceNewData;
    }

    @Override
    public Object handleCorruption(CorruptionException value, Continuation continuation) {
        return produceNewData.invoke(value);
    }
}
