package game;

/**
 * Memory board of each level: more cards as the level grows, up to 42 in six columns.
 */
public class BoardConfigFactory {

    private static final int[][] BOARDS = {{8, 4}, {12, 4}, {16, 4}, {20, 5}, {24, 6}, {30, 6}, {36, 6}, {42, 6}};

    public BoardConfig forLevel(int level) {
        int[] board = BOARDS[Math.max(0, Math.min(level, BOARDS.length) - 1)];
        return new BoardConfig(board[0], board[1]);
    }
}
