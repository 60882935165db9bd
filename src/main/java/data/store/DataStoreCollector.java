package data.store;

import coroutines.Continuation;

import functions.UnaryFunction;

import store.Collector;
import store.StoreException;

public final class DataStoreCollector implements Collector {
    private final UnaryFunction produceNewData;

    public DataStoreCollector(UnaryFunction produceNewData) {
        this.produceNewData = produceNewData;
    }

    @Override
    public Object emit(StoreException value, Continuation continuation) {
        // Returns the supplied function's result for the exception instead of throwing it.
        return produceNewData.invoke(value);
    }
}
