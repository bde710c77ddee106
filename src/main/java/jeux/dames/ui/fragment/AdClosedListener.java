/*
 * When the interstitial ad closes, loads the next interstitial and then shows the fragment's
 * result dialog.
 */
package jeux.dames.ui.fragment;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {
    final BaseGameFragment fragment;

    AdClosedListener(BaseGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
        fragment.loadInterstitialAd();
        fragment.resultDialog.show();
    }
}
