/*
 * Base for a turn whose whole work, searching and moving, happens in compute.
 */
package jeux.dames.action;

public abstract class AiTurn {
    public abstract void compute();
}
