/*
 * Settings page built from the R.xml.settings preference resource, loaded in onCreate. It
 * implements the page hooks. Back returns to the home page and schedules its own onReady 300 ms
 * later.
 */
package jeux.dames.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.google.android.gms.analytics.Tracker;

import jeux.dames.R;
import jeux.dames.ui.MainControler;

public class SettingsFragment extends PreferenceFragmentCompat implements ScreenCallback {
    public MainControler getMainControler() {
        // The hosting activity must be a MainControler, or this cast throws ClassCastException.
        return ((MainControler) getActivity());
    }

    @Override
    public void setTracker(Tracker tracker) {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);
    }

    @Override
    public void onBack() {
        getMainControler().showHomePage();
        (new Handler()).postDelayed(new SettingsReadyTask(this), 300);
    }

    @Override
    public void onReady() {

    }

    @Override
    public void onShow() {

    }
}
