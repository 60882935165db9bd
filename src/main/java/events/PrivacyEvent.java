package events;

/**
 * Posted when the user answers the privacy request.
 */
public class PrivacyEvent {

    public final boolean accepted;

    public PrivacyEvent(boolean accepted) {
        this.accepted = accepted;
    }
}
