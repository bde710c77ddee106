// Stand-in for the ad service's AdListener (Google Play services are not served here): no ad ever
// loads, so nothing calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
