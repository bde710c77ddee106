/*
 * Opponent kinds; start maps AI and Kabour to the same delayed player.
 */
package jeux.dames.manager;

public enum PlayerType {
    AI,
    OppPlayer,
    OppBluetoothPlayer,
    Kabour
}
