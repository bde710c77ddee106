/*
 * Plays a timed splash animation chain and then opens the main screen. One second after creation
 * the hidden image appears, spins and grows; when that ends it slides down and fades, and half a
 * second later the layout view scales in, whose end starts the main controller. Each step is
 * either posted on the shared handler or attached as an end listener. The set now playing is kept,
 * so closing the splash can stop the chain.
 */
package jeux.dames.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import jeux.dames.R;

public class SplashScreen extends AppCompatActivity {
	/**
	 * Shared with the chain's runnables and listeners so that onDestroy can remove every pending
	 * step.
	 */
	Handler handler = new Handler();
	private View dimOverlay;
	// The animator set of the splash chain that runs now or ran last.
	private AnimatorSet running;

	public void onCreate(Bundle savedInstanceState) {
		// The title bar is dropped before super.onCreate, as the request must come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
		setContentView(R.layout.splash);
		ImageView kakashi = (ImageView) findViewById(R.id.kakashi);
		logo = findViewById(R.id.logo);
		dimOverlay =  findViewById(R.id.tla3_dim);

		kakashi.setImageResource(R.drawable.ic_level_mangekyu);
		kakashi.setVisibility(View.GONE);

		// 1800 degrees over 1500 ms is five full turns, eased in and out, while the scale
		// animators grow the image from half to full size.
		ObjectAnimator kakashiRotateAnim = ObjectAnimator.ofFloat(kakashi,
				"rotation", 0.0F, 1800.0F);
		kakashiRotateAnim.setDuration(1500L);
		kakashiRotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());

		ObjectAnimator kakashiScaleXAnim = ObjectAnimator.ofFloat(kakashi,
				"scaleX", 0.5F, 1.0F);
		ObjectAnimator kakashiScaleYAnim = ObjectAnimator.ofFloat(kakashi,
				"scaleY", 0.5F, 1.0F);
		kakashiScaleXAnim.setDuration(1500L);
		kakashiScaleYAnim.setDuration(1500L);
		// Slides the image 400 px down. With only one value given, the start is read from the view
		// when the animator starts.
		final ObjectAnimator top = ObjectAnimator.ofFloat(kakashi,
				"translationY", 400F);
		top.setDuration(300L);
		final ObjectAnimator fadeMangekeAn = ObjectAnimator.ofFloat(kakashi, "alpha", 1.0F, 0.0F);
		fadeMangekeAn.setDuration(300L);
		AnimatorSet mangekeyWawStyleAn = new AnimatorSet();
		mangekeyWawStyleAn.playTogether(kakashiRotateAnim,
				kakashiScaleXAnim, kakashiScaleYAnim);
		// The end listener is given the slide and fade animators so it can start them after the
		// spin-and-grow set finishes.
		mangekeyWawStyleAn.addListener(new SplashEndListener(this, top, fadeMangekeAn));
		// Stored before the delayed start so that onDestroy can cancel it even if the delay has
		// not run yet.
		running = mangekeyWawStyleAn;
		handler.postDelayed(new ShowLogoRunnable(this, kakashi,
				mangekeyWawStyleAn), 1000);
	}


	/**
	 * The view starts at half size, is made visible, and then scales on both axes from 0.5 to
	 * 0.95, back to 0.9, then to 1.0 over 500 ms. Replacing running means onDestroy stops this
	 * set, whose end listener opens the main screen.
	 */
	final void animateIn(final View view) {
		view.setScaleX(0.5F);
		view.setScaleY(0.5F);
		view.setVisibility(View.VISIBLE);
		ObjectAnimator scaleXAn = ObjectAnimator.ofFloat(view, "scaleX",
				0.5F, 0.95F, 0.9F, 1.0F);
		ObjectAnimator scaleYAn = ObjectAnimator.ofFloat(view, "scaleY",
				0.5F, 0.95F, 0.9F, 1.0F);
		scaleXAn.setInterpolator(new AccelerateInterpolator());
		scaleYAn.setInterpolator(new AccelerateInterpolator());
		scaleXAn.setDuration(500L);
		scaleYAn.setDuration(500L);
		AnimatorSet animationSet = new AnimatorSet();
		animationSet.playTogether(scaleXAn, scaleYAn);
		running = animationSet;
		animationSet.start();
		animationSet.addListener(new SplashToMainListener(this));
	}

	private View logo;

	/**
	 * A splash that is closed stops its chain, so it does not open the main screen afterwards.
	 */
	@Override
	protected void onDestroy() {
		// Pending posts are dropped first, then listeners are removed before cancel, because
		// cancelling an animator also reports its end and would otherwise move the chain on.
		handler.removeCallbacksAndMessages(null);
		running.removeAllListeners();
		running.cancel();
		super.onDestroy();
	}
}
