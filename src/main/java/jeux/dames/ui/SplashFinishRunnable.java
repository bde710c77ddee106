/*
 * After the posted delay, runs the splash screen's scale-in animation on its layout view.
 */
package jeux.dames.ui;

import jeux.dames.R;

class SplashFinishRunnable implements Runnable {
	final SplashEndListener host;

	@Override
	public void run() {
		host.screen.animateIn(host.screen.findViewById(R.id.layout));
	}

	SplashFinishRunnable(SplashEndListener host) {
		this.host = host;
	}
}
