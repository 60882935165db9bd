package it.miteto;

/**
 * Request codes of the GPS-enable requests; each tells which action waits for the GPS.
 */
public enum RequestIntentEnum {
    ENABLE_GPS(1001),
    ENABLE_GPS_FOR_MEMORIZZA_POSIZIONE(1002),
    ENABLE_GPS_FOR_TROVA_AUTO(1003);

    public final int value;

    RequestIntentEnum(int value) {
        this.value = value;
    }

    public static boolean isGpsEnableOperation(int requestCode) {
        return fromValue(requestCode) != null;
    }

    /**
     * @return the constant with that request code, or null
     */
    public static RequestIntentEnum fromValue(int requestCode) {
        for (RequestIntentEnum request : values()) {
            if (request.value == requestCode)
                return request;
        }
        return null;
    }
}
