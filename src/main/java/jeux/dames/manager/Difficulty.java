/*
 * Four difficulty levels; Settings stores Medium by default.
 */
package jeux.dames.manager;

public enum Difficulty {
    Easy, Medium, Difficult, Dragon
}
