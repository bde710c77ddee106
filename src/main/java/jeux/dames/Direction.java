/*
 * The four diagonal directions a piece can move along.
 */
package jeux.dames;

public enum Direction {
    UP_RIGHT,
    DOWN_RIGHT,
    UP_LEFT,
    DOWN_LEFT;
}
