/*
 * Robolectric tests of the app's shell as a user meets it, each starting from the launcher through
 * App.start. They check the splash, the home buttons and the player type each one sets, the how-to
 * and settings pages with back, and how the stored rate counter decides when the rate dialog shows
 * and what its buttons do.
 */
package jeux.dames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.preference.PreferenceFragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jeux.dames.manager.GameManager;
import jeux.dames.manager.PlayerType;
import jeux.dames.ui.MainControler;
import jeux.dames.ui.SplashScreen;
import jeux.dames.ui.fragment.HomeFragment;
import jeux.dames.ui.fragment.HowToFragment;
import jeux.dames.ui.fragment.SettingsFragment;
import jeux.dames.ui.fragment.SetupGameFragment;
import jeux.dames.util.Prefs;

/**
 * The app's shell from its start: splash, home, the how-to and settings pages, the rate dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void splashStartsMainControlerOnTheHomePage() throws Exception {
        MainControler main = App.start();
        assertTrue(App.page(main) instanceof HomeFragment);
        assertTrue(main.findViewById(R.id.play_vs_robot).isShown());

        // Back on the splash while its logo spins: it opens nothing afterwards.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The back press comes 1.5 s in, before the five seconds App.start waits; after a full
        // lifecycle to destroy, five more seconds cover any start the splash had posted.
        App.idle(1.5);
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        App.idle(5);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void homeButtonsOpenSetupWithTheirPlayerType() throws Exception {
        MainControler main = App.start();
        // The two arrays pair by index: each home button with the player type it must set in the
        // GameManager singleton.
        int[] buttons = { R.id.play_vs_robot, R.id.play_vs_player, R.id.play_vs_kabour };
        PlayerType[] types = { PlayerType.AI, PlayerType.OppPlayer, PlayerType.Kabour };
        for (int i = 0; i < buttons.length; i++) {
            App.tap(main, buttons[i]);
            assertTrue(App.page(main) instanceof SetupGameFragment);
            assertEquals(types[i], GameManager.getInstance().getPlayerType());
            main.onBackPressed();
            // The 0.4 s lets the page change back to home finish before the pager's current
            // fragment is read.
            App.idle(0.4);
            assertTrue(App.page(main) instanceof HomeFragment);
        }
        // Back on the home page, after the loop, finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void infoAndSettingsOpenTheirPagesAndBackGoesHome() throws Exception {
        MainControler main = App.start();
        App.tap(main, R.id.info);
        assertTrue(App.page(main) instanceof HowToFragment);
        main.onBackPressed();
        App.idle(0.4);
        assertTrue(App.page(main) instanceof HomeFragment);

        App.tap(main, R.id.settings);
        SettingsFragment settings = App.page(main);
        // The settings page hosts a PreferenceFragment as its first child fragment, shown with an
        // empty preference screen.
        PreferenceFragment screen = (PreferenceFragment) settings.getChildFragmentManager().getFragments().get(0);
        assertTrue(screen.getView().isShown());
        assertEquals(0, screen.getPreferenceScreen().getPreferenceCount());
        main.onBackPressed();
        App.idle(0.4);
        assertTrue(App.page(main) instanceof HomeFragment);
    }

    @Test
    public void rateDialogCountsTheAsksAndShowsOnSome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MainControler main = App.start();
        App.tap(main, R.id.info);
        main.onBackPressed();
        App.idle(0.4);
        assertEquals(1, Prefs.getInt(context, "rate"));
        assertNull(ShadowDialog.getLatestDialog());

        Prefs.putInt(context, "rate", 9);
        App.tap(main, R.id.info);
        main.onBackPressed();
        App.idle(0.4);
        // With 9 stored, the return counts to 10 and shows the dialog; No closes it and leaves the
        // count at 10.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(10, Prefs.getInt(context, "rate"));

        Prefs.putInt(context, "rate", 12);
        App.tap(main, R.id.info);
        main.onBackPressed();
        App.idle(0.4);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());
        // OK leaves the dialog for the store: a VIEW intent whose data ends with the package name.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("jeux.dames"));

        // Once rated, it asks no more.
        Prefs.putInt(context, "rate", 15);
        App.tap(main, R.id.info);
        main.onBackPressed();
        App.idle(0.4);
        // No new dialog was made, as the latest is still the earlier one, and the count stays at
        // 15 instead of going up.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(15, Prefs.getInt(context, "rate"));
    }
}
