package app.navigation2;

public abstract class AngleUtils {
    /**
     * Calculates the difference between two angles.
     *
     * @param a0 the first angle, in degrees.
     * @param a1 the second angle, in degrees.
     * @return the angle difference.
     */
    public static float angleDifference(float a0, float a1) {
        // Example: 10 and 350 give 10 - 350 = -340, which normalizes to 20.
        return normalizeDegrees(normalizeDegrees(a0) - normalizeDegrees(a1));
    }

    public static float normalizeDegrees(float degrees) {
        // Maps to (0, 360]: -90 becomes 270 and 0 becomes 360. Since 360 is added only once, only
        // inputs of -360 or more land in range.
        return zeroToFullCircle(degrees > 0 ? degrees : 360 + degrees);
    }

    public static float zeroToFullCircle(float degrees) {
        return degrees != 0 ? degrees : 360;
    }
}
