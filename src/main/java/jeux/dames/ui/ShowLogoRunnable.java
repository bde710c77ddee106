/*
 * Run after a posted delay: makes the given image visible, then starts the given animator set so
 * the animation is seen from its first frame.
 */
package jeux.dames.ui;

import android.animation.AnimatorSet;
import android.view.View;
import android.widget.ImageView;

class ShowLogoRunnable implements Runnable {
	final SplashScreen screen;
	final ImageView image;
	final AnimatorSet animators;

	ShowLogoRunnable(SplashScreen screen, ImageView image, AnimatorSet animators) {
		this.screen = screen;
		this.image = image;
		this.animators = animators;
	}

	@Override
	public void run() {
		this.image.setVisibility(View.VISIBLE);
		this.animators.start();
	}
}
