package it.miteto;

/**
 * How the way to the car is shown: Google's navigator or the app's own.
 */
public enum MethodFindCarEnum {
    GOOGLE_NAVIGATOR,
    MY_NAVIGATOR
}
