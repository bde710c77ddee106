/*
 * Home page that routes each button tap to a task posted 300 ms later. The task either records the
 * opponent type and opens setup, or opens another page through the main controller. Showing the
 * page logs a "Home" screen view and asks the main controller for its dialog. Back closes the main
 * controller.
 */
package jeux.dames.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import jeux.dames.R;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public void onReady() {
    }

    @Override
    public void onShow() {
        tracker.setScreenName("Home");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The screen view is sent before the dialog is requested, so every visit is counted.
        getMainControler().showDialog();
    }

    @Override
    public void onClick(View view) {
        // Each case only schedules its task through a Handler on the calling thread's looper; the
        // page switch happens when that task runs.
        switch (view.getId()) {
            case R.id.play_vs_kabour:
                (new Handler()).postDelayed(new PlayKabourTask(this), 300);
                break;
            case R.id.play_vs_robot:
                (new Handler()).postDelayed(new PlayRobotTask(this), 300);
                break;
            case R.id.play_vs_player:
                (new Handler()).postDelayed(new PlayPlayerTask(this), 300);
                break;
            case R.id.info:
                (new Handler()).postDelayed(new InfoTask(this), 300);
                break;
            case R.id.settings:
                (new Handler()).postDelayed(new SettingsTask(this), 300);
                break;
        }
    }

    @Override
    public void onBack() {
        getMainControler().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout first, because the buttons below are looked up in it.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        findViewById(R.id.play_vs_robot).setOnClickListener(this);
        findViewById(R.id.play_vs_player).setOnClickListener(this);
        findViewById(R.id.play_vs_kabour).setOnClickListener(this);
        findViewById(R.id.play_vs_bt_player).setOnClickListener(this);
        findViewById(R.id.info).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        return layout;
    }
}
