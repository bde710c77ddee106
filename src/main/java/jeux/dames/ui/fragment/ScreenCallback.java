/*
 * Lifecycle hooks a page exposes: tracker injection, shown, ready and back.
 */
package jeux.dames.ui.fragment;

import com.google.android.gms.analytics.Tracker;

public interface ScreenCallback {
    void setTracker(Tracker tracker);
    void onShow();
    void onReady();
    void onBack();
}
