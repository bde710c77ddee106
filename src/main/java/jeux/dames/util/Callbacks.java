package jeux.dames.util;

/**
 * Board layouts in the char[] form of Board.loadBoard: one letter a column, used for every row of
 * that column. The user's men ('U') fill columns 0 to 2, columns 3 and 4 are empty ('P') and the
 * opponent's men ('O') fill columns 5 to 7.
 */
public interface Callbacks {
    /**
     * PREVIEW_BOARD refers to this same array, so writing into either one changes both.
     */
    char[] startPosition = { 'U', 'U', 'U', 'P', 'P', 'O', 'O', 'O' };

    // The editor preview shows the start position.
    char[] PREVIEW_BOARD = startPosition;
}
