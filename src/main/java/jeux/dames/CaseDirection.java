/*
 * Pairs a square's model with one of the four diagonal directions.
 */
package jeux.dames;

class CaseDirection {
    CaseModel model;
    Direction direction;
}
