package jeux.dames.ui.fragment;

/**
 * Game results
 */
public enum GameResult {
    /**
     * Outcome of a game from the user's side.
     */
    Win, Lose, Draw
}
