/*
 * Opens the main controller activity when the animation it listens to ends, building the intent
 * from the splash's base context.
 */
package jeux.dames.ui;

import android.animation.Animator;
import android.content.Intent;

import jeux.dames.listener.AnimatorEndListener;

class SplashToMainListener extends AnimatorEndListener {
	final SplashScreen screen;

	SplashToMainListener(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		screen.startActivity(new Intent(screen.getBaseContext(), MainControler.class));
	}
}
