package events;

/**
 * Posted when the ad consent has been asked and stored.
 */
public class ConsentUpdatedEvent {
}
