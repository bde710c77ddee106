package jeux.dames.player;

import jeux.dames.ui.fragment.GameCallback;

/**
 * Every player ends its turn by reporting to the same game callback.
 */
public abstract class Player {
	protected GameCallback fragment;

	public Player(GameCallback fragment) {
		this.fragment = fragment;
	}

	/**
	 * Subclasses call this first, so the screen prepares the turn before any turn hand-over.
	 */
	public void refresh() {
		fragment.onTurnStarted();
	}

	/**
	 * The first turn of a game begins as every later one does.
	 */
	public void startTurn() {
		refresh();
	}
}
