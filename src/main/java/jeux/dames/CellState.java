/*
 * Display states of a square; setPiece chooses between Playable and Filled.
 */
package jeux.dames;

public enum CellState {
    White,
    Playable, // P = Playable
    Filled,
    Highlighted,
    Selected
}
