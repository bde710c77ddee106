/*
 * Setup page that copies game rules between the shared GameManager settings, saved preferences and
 * on-screen switchers. When the view is created, saved values fill the settings and then the
 * switchers. Play copies the switchers back into the settings, saves them, opens the game page and
 * logs an analytics event built from the choices. onShow adapts the page to the opponent type, and
 * for Kabour it locks the rules to fixed values. The neffakh and koul switchers use listeners so
 * that turning one on turns the other off.
 */
package jeux.dames.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.HitBuilders;

import jeux.dames.R;
import jeux.dames.manager.Difficulty;
import jeux.dames.manager.GameManager;
import jeux.dames.manager.PlayerType;
import jeux.dames.manager.Settings;
import jeux.dames.ui.view.SwitcherView;
import jeux.dames.util.Logger;
import jeux.dames.util.Prefs;

public class SetupGameFragment extends BaseFragment implements View.OnClickListener {
    private SwitcherView startsSwitcher;
    private SwitcherView matchesSwitcher;
    private SwitcherView levelSwitcher;
    private SwitcherView ydakSwitcher;
    /**
     * Package-private so NeffakhChangeListener and KoulChangeListener can switch each other off.
     */
    SwitcherView neffakhSwitcher;
    SwitcherView koulSwitcher;

    @Override
    public void onReady() {
    }

    /**
     * Preference keys do not all match the field names, for example "RED_HANDED" holds isYdak.
     * Changing a key loses the value already saved under it.
     */
    private void saveSettings(Settings settings) {
        Prefs.putBoolean(getContext(), "NFAKH", settings.isNeffakh());
        Prefs.putBoolean(getContext(), "MUST_CAPTURE", settings.isKoul());
        Prefs.putBoolean(getContext(), "RED_HANDED", settings.isYdak());
        Prefs.putBoolean(getContext(), "USER BEGIN", settings.isUserBegins());
        // Difficulty is stored as its enum name and parsed back with Difficulty.valueOf; renaming
        // a constant makes a saved old name throw IllegalArgumentException on load.
        Prefs.putString(getContext(), "LEVEL", settings.getDifficulty().toString());
        Prefs.putInt(getContext(), "MATCHES", settings.getNumberOfMatches());
    }

    private void loadSettings() {
        Settings settings = GameManager.getInstance().getSettings();
        // Each read uses the current in-memory value as its default, so a key never saved leaves
        // that setting unchanged.
        settings.setUserBegins(Prefs.getBoolean(getContext(), "USER BEGIN", settings.isUserBegins()));
        settings.setDifficulty(Difficulty.valueOf(Prefs.getString(getContext(), "LEVEL", settings.getDifficulty().toString())));
        settings.setNeffakh(Prefs.getBoolean(getContext(), "NFAKH", settings.isNeffakh()));
        settings.setKoul(Prefs.getBoolean(getContext(), "MUST_CAPTURE", settings.isKoul()));
        settings.setYdak(Prefs.getBoolean(getContext(), "RED_HANDED", settings.isYdak()));
        settings.setNumberOfMatches(Prefs.getInt(getContext(), "MATCHES", settings.getNumberOfMatches()));
        // The switchers must already be assigned, which is why onCreateView looks them up before
        // calling this method.
        refreshSwitchers();
    }

    private void refreshSwitchers() {
        Settings settings = GameManager.getInstance().getSettings();
        // Pushes settings into the switchers, the reverse of the copy done in startGame.
        startsSwitcher.setValue(settings.isUserBegins());
        levelSwitcher.setValue(settings.getDifficulty().toString());
        matchesSwitcher.setValue(settings.getNumberOfMatches());
        neffakhSwitcher.setValue(settings.isNeffakh());
        koulSwitcher.setValue(settings.isKoul());
        ydakSwitcher.setValue(settings.isYdak());
    }

    public void startGame() {
        Settings settings = GameManager.getInstance().getSettings();
        // The switchers are read even for rows hidden in onShow; for example, a friend game still
        // stores the level switcher's value.
        settings.setUserBegins(startsSwitcher.getBooleanValue());
        // The level switcher's string must be an exact Difficulty constant name, or valueOf
        // throws.
        settings.setDifficulty(Difficulty.valueOf(levelSwitcher.getStringValue()));
        settings.setNumberOfMatches(matchesSwitcher.getIntValue());
        settings.setNeffakh(neffakhSwitcher.getBooleanValue());
        settings.setKoul(koulSwitcher.getBooleanValue());
        settings.setYdak(ydakSwitcher.getBooleanValue());

        // Settings are filled and saved before the game page is shown.
        saveSettings(settings);
        getMainControler().showGamePage();

        // "Event" stays as the category only when the player type matches none of the three
        // branches.
        String gameMode = "Event";
        PlayerType playerType = GameManager.getInstance().getPlayerType();
        if (playerType == PlayerType.OppPlayer) {
            gameMode = "VsFriendSamePhone";
        } else if (playerType == PlayerType.AI) {
            gameMode = "VsRobot";
        } else if (playerType == PlayerType.Kabour) {
            gameMode = "VsKabour";
        }
        StringBuilder label = new StringBuilder();
        // Label example: Medium, 3 matches, neffakh on gives "Medium_3_Neffakh".
        label.append(settings.getDifficulty().toString() + "_" + settings.getNumberOfMatches());
        // Suffixes follow a fixed order. For example, Easy, 5 matches, with koul and ydak on,
        // gives "Easy_5_MustCapture_Ydak".
        if (settings.isNeffakh()) {
            label.append("_Neffakh");
        }
        if (settings.isKoul()) {
            label.append("_MustCapture");
        }
        if (settings.isYdak()) {
            label.append("_Ydak");
        }
        tracker.send(new HitBuilders.EventBuilder().setCategory(gameMode).setAction("Play").setLabel(label.toString()).build());
    }

    @Override
    public void onClick(View view) {
        // Only the play button has a case; the logo and info views registered in onCreateView
        // reach this switch and do nothing.
        switch (view.getId()) {
            case R.id.play:
                startGame();
                break;
        }
    }

    @Override
    public void onShow() {
        PlayerType playerType = GameManager.getInstance().getPlayerType();
        // All four switchers are re-enabled first, so locks set on an earlier Kabour visit do not
        // remain for other opponents.
        levelSwitcher.setSwitcherEnabled(true);
        neffakhSwitcher.setSwitcherEnabled(true);
        koulSwitcher.setSwitcherEnabled(true);
        ydakSwitcher.setSwitcherEnabled(true);
        if (playerType == PlayerType.OppPlayer) {
            hide(findViewById(R.id.layout_level));
            startsSwitcher.setLabels(getResources().getStringArray(R.array.starters_opp_labels));
        } else if (playerType == PlayerType.AI) {
            show(findViewById(R.id.layout_level));
            startsSwitcher.setLabels(getResources().getStringArray(R.array.starters_labels));
        } else if (playerType == PlayerType.Kabour) {
            show(findViewById(R.id.layout_level));
            startsSwitcher.setLabels(getResources().getStringArray(R.array.starters_kabour_labels));
            levelSwitcher.setSwitcherEnabled(false);
            neffakhSwitcher.setSwitcherEnabled(false);
            koulSwitcher.setSwitcherEnabled(false);
            ydakSwitcher.setSwitcherEnabled(false);
            // For Kabour the switchers are forced to Difficult, neffakh on, koul off and ydak on,
            // replacing the loaded values. startGame then saves these forced values.
            levelSwitcher.setValue(Difficulty.Difficult.toString());
            neffakhSwitcher.setValue(true);
            koulSwitcher.setValue(false);
            ydakSwitcher.setValue(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug("+++ ON CREATE VIEW +++");
        // The superclass inflates the layout before the switchers are looked up in it.
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        startsSwitcher = (SwitcherView) findViewById(R.id.switcher_who_starts);
        matchesSwitcher = (SwitcherView) findViewById(R.id.switcher_nb_of_matches);
        levelSwitcher = (SwitcherView) findViewById(R.id.switcher_level);
        neffakhSwitcher = (SwitcherView) findViewById(R.id.switcher_neffakh);
        koulSwitcher = (SwitcherView) findViewById(R.id.switcher_koul);
        ydakSwitcher = (SwitcherView) findViewById(R.id.switcher_ydak_3la_lbida9);

        // The mutual-exclusion listeners are attached before loadSettings writes values into the
        // switchers.
        neffakhSwitcher.setOnValueChangeListener(new NeffakhChangeListener(this));
        koulSwitcher.setOnValueChangeListener(new KoulChangeListener(this));

        layout.findViewById(R.id.play).setOnClickListener(this);
        layout.findViewById(R.id.logo).setOnClickListener(this);
        layout.findViewById(R.id.info_neffakh).setOnClickListener(this);
        layout.findViewById(R.id.info_koul).setOnClickListener(this);
        layout.findViewById(R.id.info_ydak_3la_lbidak).setOnClickListener(this);

        // Runs last because it writes into every switcher found above.
        loadSettings();
        return layout;
    }
}
