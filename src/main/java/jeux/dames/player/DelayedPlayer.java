/*
 * A player that starts its turn, then tells the screen the turn changed after a 500 ms delay.
 */
package jeux.dames.player;

import android.os.Handler;

import jeux.dames.ui.fragment.GameCallback;

public class DelayedPlayer extends Player {
	public DelayedPlayer(GameCallback fragment) {
		super(fragment);
	}

	public void refresh() {
		super.refresh();
		new Handler().postDelayed(new DelayedPlayerRunnable(this), 500);
	}
}
