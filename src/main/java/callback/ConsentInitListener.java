package callback;

/**
 * Receives the result of an asynchronous operation.
 */
public interface ConsentInitListener {

    void onResult(ConsentInitResult result);
}
