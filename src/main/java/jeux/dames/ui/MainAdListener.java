/*
 * Ties the controller's top banner container to the ad's load result: it becomes visible once an
 * ad loads and is removed from layout when a load fails.
 */
package jeux.dames.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
	final MainControler controller;

	MainAdListener(MainControler controller) {
		this.controller = controller;
	}

	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
		controller.topBannerAd.setVisibility(View.GONE);
	}

	public void onAdLoaded() {
		super.onAdLoaded();
		controller.topBannerAd.setVisibility(View.VISIBLE);
	}
}
