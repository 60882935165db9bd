package events;

/**
 * Posted when the user answers the consent request.
 */
public class ConsentEvent {

    public final boolean accepted;

    public ConsentEvent(boolean accepted) {
        this.accepted = accepted;
    }
}
