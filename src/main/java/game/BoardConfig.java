package game;

/**
 * Size of a memory board: how many cards (always even) in how many columns.
 */
public class BoardConfig {

    public final int cellCount;
    public final int columns;

    public BoardConfig(int cellCount, int columns) {
        this.cellCount = cellCount;
        this.columns = columns;
    }
}
