/*
 * Callback that receives either a result for an event type or a failure for that type.
 */
package app.events;

import results.ResultData;

public interface ResultCallback {

    void onResult(String eType , ResultData e);
    void onFailure(String eType);
}
