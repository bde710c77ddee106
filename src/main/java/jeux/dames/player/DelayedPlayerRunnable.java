/*
 * Calls the owner's screen to report a turn change once the posted delay ends.
 */
package jeux.dames.player;

class DelayedPlayerRunnable implements Runnable {
	final DelayedPlayer owner;

	DelayedPlayerRunnable(DelayedPlayer owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.onTurnChanged();
	}
}
