package it.miteto;

/**
 * Accuracy thresholds of a fix in metres: up to ACCURACY_MIN is good (green), up to
 * ACCURACY_SEMAPHORE_YELLOW is fair (yellow), above it is poor (red).
 */
public enum AccuracyEnum {
    ACCURACY_MIN(20),
    ACCURACY_SEMAPHORE_YELLOW(50);

    public final int value;

    AccuracyEnum(int value) {
        this.value = value;
    }
}
