package callback;

/**
 * Result of an asynchronous operation: its data, successful when there is no error.
 */
public class ConsentInitResult {

    public final Object data;
    public final boolean success;

    public ConsentInitResult(Object data, Object error) {
        this.data = data;
        this.success = error == null;
    }
}
