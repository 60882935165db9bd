package events;

import it.miteto.EnableGpsResultEnum;
import it.miteto.RequestIntentEnum;

/**
 * Posted when a GPS-enable request ends: which request it was and how it ended.
 */
public class EnableGpsResultEvent {

    public final RequestIntentEnum requestIntent;
    public final EnableGpsResultEnum result;

    public EnableGpsResultEvent(RequestIntentEnum requestIntent, EnableGpsResultEnum result) {
        this.requestIntent = requestIntent;
        this.result = result;
    }
}
