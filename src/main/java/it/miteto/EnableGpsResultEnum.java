package it.miteto;

/**
 * Outcome of a GPS-enable request.
 */
public enum EnableGpsResultEnum {
    OK,
    KO
}
