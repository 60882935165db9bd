package quaderix.commonmodule;

/**
 * Length units, each with its size in metres.
 */
public enum UnitaMisuraEnum {
    METRO(1.0),
    PIEDE(0.3048);

    private final double metres;

    UnitaMisuraEnum(double metres) {
        this.metres = metres;
    }

    /**
     * Converts value, given in this unit, into target.
     */
    public double to(int value, UnitaMisuraEnum target) {
        return value * metres / target.metres;
    }
}
