/*
 * Game phases; a game starts at INIT, and END stops further turn changes.
 */
package jeux.dames.manager;

public enum GameState {
    NONE,
    INIT,
    USER_TURN,
    OPPO_TURN,
    COMPUTING,
    END
}
