/*
 * Hooks for a move finishing and for a turn starting or changing; none take arguments.
 */
package jeux.dames.ui.fragment;

public interface GameCallback {
    void onMoveDone();
    void onTurnStarted();
    void onTurnChanged();
}
