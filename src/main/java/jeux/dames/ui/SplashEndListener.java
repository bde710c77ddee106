/*
 * When the first splash animation ends, this starts the slide and fade animators together. It then
 * posts the next step 500 ms later on the screen's handler, which lets the screen remove that step
 * if it closes first.
 */
package jeux.dames.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import jeux.dames.listener.AnimatorEndListener;

class SplashEndListener extends AnimatorEndListener {
	final SplashScreen screen;
	final ObjectAnimator translateAnimator;
	final ObjectAnimator fadeAnimator;

	SplashEndListener(SplashScreen screen, ObjectAnimator translateAnimator, ObjectAnimator fadeAnimator) {
		this.screen = screen;
		this.translateAnimator = translateAnimator;
		this.fadeAnimator = fadeAnimator;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.translateAnimator.start();
		this.fadeAnimator.start();
		screen.handler.postDelayed(new SplashFinishRunnable(this), 500);
	}
}
