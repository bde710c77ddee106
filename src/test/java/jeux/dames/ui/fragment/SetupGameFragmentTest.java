/*
 * Robolectric tests of the game-setup screen: each test starts the app with App.start, opens a
 * setup mode by tapping its button on the start page, then reads or clicks SwitcherView controls
 * looked up by id. The first test seeds Prefs before starting, checks that the switchers show
 * those values, changes them, and checks that tapping play opens GameVsRobotFragment and stores
 * the new values.
 */
package jeux.dames.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jeux.dames.App;
import jeux.dames.R;
import jeux.dames.ui.MainControler;
import jeux.dames.ui.view.SwitcherView;
import jeux.dames.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class SetupGameFragmentTest {

    static SwitcherView switcher(MainControler main, int id) {
        return App.view(main, id);
    }

    /**
     * Picks an option by clicking the index-th child of the switcher's R.id.content group, so
     * index follows the layout's child order. An index past the last child makes getChildAt return
     * null and the click throw.
     */
    static void choose(MainControler main, int id, int index) {
        ((ViewGroup) switcher(main, id).findViewById(R.id.content)).getChildAt(index).performClick();
    }

    static boolean on(MainControler main, int id) {
        return switcher(main, id).getBooleanValue();
    }

    @Test
    public void switchersLoadAndSaveTheStoredSettingsAndPlayOpensTheGame() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Stored before App.start so the setup screen finds them when it opens. Each value checked
        // after play differs from what the clicks below choose, so those asserts prove a write and
        // not leftover data.
        Prefs.putBoolean(context, "USER BEGIN", false);
        Prefs.putString(context, "LEVEL", "Dragon");
        Prefs.putInt(context, "MATCHES", 3);
        Prefs.putBoolean(context, "NFAKH", false);
        Prefs.putBoolean(context, "MUST_CAPTURE", true);
        Prefs.putBoolean(context, "RED_HANDED", true);
        MainControler main = App.start();
        App.tap(main, R.id.play_vs_robot);
        assertFalse(on(main, R.id.switcher_who_starts));
        assertEquals("Dragon", switcher(main, R.id.switcher_level).getStringValue());
        assertEquals(3, switcher(main, R.id.switcher_nb_of_matches).getIntValue());
        assertFalse(on(main, R.id.switcher_neffakh));
        assertTrue(on(main, R.id.switcher_koul));
        assertTrue(on(main, R.id.switcher_ydak_3la_lbida9));

        // Index 0 gives user-begins true, level Easy and one match, and index 1 turns the two rule
        // switchers off, as the asserts after play expect.
        choose(main, R.id.switcher_who_starts, 0);
        choose(main, R.id.switcher_level, 0);
        choose(main, R.id.switcher_nb_of_matches, 0);
        choose(main, R.id.switcher_koul, 1);
        choose(main, R.id.switcher_ydak_3la_lbida9, 1);
        App.tap(main, R.id.play);
        assertTrue(App.page(main) instanceof GameVsRobotFragment);
        assertTrue(Prefs.getBoolean(context, "USER BEGIN", false));
        assertEquals("Easy", Prefs.getString(context, "LEVEL", null));
        assertEquals(1, Prefs.getInt(context, "MATCHES"));
        assertFalse(Prefs.getBoolean(context, "MUST_CAPTURE", true));
        assertFalse(Prefs.getBoolean(context, "RED_HANDED", true));
    }

    @Test
    public void neffakhAndKoulExcludeEachOther() throws Exception {
        MainControler main = App.start();
        App.tap(main, R.id.play_vs_robot);
        // Checked in both directions: turning either switcher on must turn the other off.
        choose(main, R.id.switcher_neffakh, 0);
        assertTrue(on(main, R.id.switcher_neffakh));
        assertFalse(on(main, R.id.switcher_koul));
        choose(main, R.id.switcher_koul, 0);
        assertTrue(on(main, R.id.switcher_koul));
        assertFalse(on(main, R.id.switcher_neffakh));
    }

    @Test
    public void kabourPresetsAndLocksHisRulesAndFriendModeHidesTheLevel() throws Exception {
        MainControler main = App.start();
        App.tap(main, R.id.play_vs_kabour);
        assertEquals("Difficult", switcher(main, R.id.switcher_level).getStringValue());
        assertTrue(on(main, R.id.switcher_neffakh));
        assertFalse(on(main, R.id.switcher_koul));
        assertTrue(on(main, R.id.switcher_ydak_3la_lbida9));
        // Kabour mode locks these, so the clicks try to turn neffakh off and pick the easiest
        // level, and the asserts check that nothing changed.
        choose(main, R.id.switcher_neffakh, 1);
        choose(main, R.id.switcher_level, 0);
        assertTrue(on(main, R.id.switcher_neffakh));
        assertEquals("Difficult", switcher(main, R.id.switcher_level).getStringValue());
        assertEquals(View.VISIBLE, App.view(main, R.id.layout_level).getVisibility());

        // The wait through App.idle lets the return to the start page settle before the next mode
        // is tapped.
        main.onBackPressed();
        App.idle(0.4);
        App.tap(main, R.id.play_vs_player);
        assertEquals(View.GONE, App.view(main, R.id.layout_level).getVisibility());
        // Friend mode does not lock the rules, so the same click that Kabour mode ignored turns
        // neffakh off here.
        choose(main, R.id.switcher_neffakh, 1);
        assertFalse(on(main, R.id.switcher_neffakh));
    }
}
