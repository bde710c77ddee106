/*
 * Plays whole games through the app's interface under Robolectric. play starts the app, opens a
 * mode from home and sets setup's switchers; load puts a chosen position on the live Board and
 * refreshes the squares; taps on CaseViews then make the moves. After each tap the main looper is
 * advanced so posted steps run, and waitForUser also sleeps so the robot's search thread can
 * finish. Sounds are checked through the shadow of SoundManager's pool.
 */
package jeux.dames.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

import jeux.dames.App;
import jeux.dames.Board;
import jeux.dames.BoardTest;
import jeux.dames.CaseView;
import jeux.dames.R;
import jeux.dames.manager.GameManager;
import jeux.dames.manager.GameState;
import jeux.dames.manager.SoundManager;
import jeux.dames.model.Piece;
import jeux.dames.ui.MainControler;

/**
 * Games from the app's start: the home button, setup's switchers and play, then taps on the board.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Both fields are set by play in each test; game is the fragment the pager shows after Play.
     */
    private MainControler main;
    private BaseGameFragment game;

    /**
     * Opens a game, the user starting, with the matches at the given switcher index, and neffakh,
     * koul and ydak on when listed.
     */
    private void play(int homeButton, int matches, int... on) throws Exception {
        main = App.start();
        App.tap(main, homeButton);
        SetupGameFragmentTest.choose(main, R.id.switcher_who_starts, 0);
        SetupGameFragmentTest.choose(main, R.id.switcher_nb_of_matches, matches);
        SetupGameFragmentTest.choose(main, R.id.switcher_level, 0);
        // All three rules are first turned off with index 1, then the listed ones on with index 0,
        // so a rule left unlisted is off.
        int[] rules = { R.id.switcher_neffakh, R.id.switcher_koul, R.id.switcher_ydak_3la_lbida9 };
        for (int rule : rules) {
            SetupGameFragmentTest.choose(main, rule, 1);
        }
        for (int rule : on) {
            SetupGameFragmentTest.choose(main, rule, 0);
        }
        App.tap(main, R.id.play);
        // Read only after the 0.4 s idle inside App.tap, once the game page is current.
        game = App.page(main);
    }

    /**
     * Puts a position on the game's board, then prepares the turn again as the setup panel's OK
     * does.
     */
    private void load(String... columns) {
        // Writes straight into the game's Board; each of the 64 squares is then refreshed so the
        // views show the new pieces.
        BoardTest.load(game.gameEngine, columns);
        for (int c = 0; c < 8; c++) {
            for (int r = 0; r < 8; r++) {
                square(c, r).refreshCase();
            }
        }
        // onTurnStarted prepares the turn for the loaded position, so the pieces that may move and
        // must capture come from it.
        game.onTurnStarted();
    }

    private CaseView square(int column, int row) {
        return game.boardView.getCaseView(BoardTest.pos(column, row));
    }

    private void tap(int column, int row) {
        square(column, row).performClick();
        // The 0.4 s of looper time lets the tap's posted steps run.
        App.idle(0.4);
    }

    private Piece piece(int column, int row) {
        return square(column, row).getCaseData().getPiece();
    }

    private boolean shows(int column, int row) {
        return square(column, row).findViewById(R.id.img_piece).getVisibility() == View.VISIBLE;
    }

    private boolean lit(int column, int row) {
        // Lit means the square's background is the bright holo blue; the cast fails if the
        // background is not a ColorDrawable.
        int colour = ((ColorDrawable) square(column, row).findViewById(R.id.layout_case).getBackground()).getColor();
        return colour == main.getColor(R.color.holo_blue_bright);
    }

    /**
     * Lets the robot's delayed turn and its search thread run until the user's turn comes back or
     * the game ends.
     */
    private void waitForUser() throws Exception {
        GameManager manager = GameManager.getInstance();
        // Up to 500 rounds of 0.1 s of looper time and 20 ms of real sleep: the looper runs
        // delayed posts, the sleep gives the search thread time, at most 50 s of looper time in
        // all.
        for (int i = 0; i < 500 && !manager.isUserTurn() && manager.getState() != GameState.END; i++) {
            App.idle(0.1);
            Thread.sleep(20);
        }
    }

    private static ShadowSoundPool sounds() throws Exception {
        // SoundManager keeps its SoundPool in a private static field, so it is read by reflection
        // with a null instance.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        return shadowOf((SoundPool) pool.get(null));
    }

    private static boolean playedACaptureSound() throws Exception {
        return sounds().wasResourcePlayed(R.raw.dama_darba_djouj) || sounds().wasResourcePlayed(R.raw.dama_hmark_mn_nhar_lwl);
    }

    private String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void userMovesByTapsWithACaptureAndTheRobotAnswers() throws Exception {
        play(R.id.play_vs_robot, 3);
        assertTrue(game instanceof GameVsRobotFragment);
        // Before load the board holds the start position, 12 men a side.
        assertEquals(24, game.gameEngine.getUserPieces().size() + game.gameEngine.getOppoPieces().size());
        // The user's man is on (2,2), the opponent's on (3,3), (6,6) and (7,7), so (2,2) must jump
        // (3,3) to (4,4).
        load("", "", "..U.....", "...O....", "", "", "......O.", ".......O");
        tap(2, 2);
        assertTrue(lit(3, 3) && lit(4, 4));
        tap(4, 4);
        assertTrue(shows(4, 4) && !shows(2, 2) && !shows(3, 3));
        assertNull(piece(3, 3));
        assertEquals(2, game.gameEngine.getOppoPieces().size());
        assertFalse(GameManager.getInstance().isUserTurn());

        waitForUser();
        assertTrue(GameManager.getInstance().isUserTurn());
        // (6,6) is the one piece that can move.
        assertNull(piece(6, 6));
        // The robot's step captured nothing: 2 opponent men and the user's one man remain.
        assertEquals(2, game.gameEngine.getOppoPieces().size());
        assertEquals(1, game.gameEngine.getUserPieces().size());
    }

    @Test
    public void robotMarksItsDoubleCaptureAndPlaysASound() throws Exception {
        play(R.id.play_vs_robot, 3);
        sounds().clearPlayed();
        // The user's men are on (0,6), (2,2) and (4,4), the opponent's on (5,5) and (6,6); after
        // the user's step the robot's (5,5) can jump (4,4) to (3,3), then (2,2) to (1,1).
        load("......U.", "", "..U.....", "", "....U...", ".....O..", "......O.");
        tap(0, 6);
        tap(1, 7);
        // The capture is marked and a sound plays at once; the move shows 2 s later.
        for (int i = 0; i < 500 && !(lit(1, 1) && playedACaptureSound()); i++) {
            App.idle(0.05);
            Thread.sleep(20);
        }
        // The start, the middle landing and the end of the chain are lit while the jumped man on
        // (4,4) still shows.
        assertTrue(lit(5, 5) && lit(3, 3) && lit(1, 1));
        assertTrue(playedACaptureSound());
        assertTrue(shows(4, 4));
        // 2.1 s passes the 2 s delay before the move shows.
        App.idle(2.1);
        assertFalse(shows(4, 4) || shows(2, 2) || shows(5, 5));
        assertTrue(shows(1, 1));
        assertTrue(GameManager.getInstance().isUserTurn());
    }

    @Test
    public void friendsMoveInTurnByTaps() throws Exception {
        play(R.id.play_vs_player, 3, R.id.switcher_ydak_3la_lbida9);
        assertTrue(game instanceof GameVsOppPlayerFragment);
        tap(2, 2);
        // Ydak 3la lbida: the touched piece must be played.
        tap(2, 4);
        // After (2,2) was touched, tapping (2,4) changes nothing: only (2,2)'s step to (3,3)
        // lights, not (2,4)'s to (3,5).
        assertTrue(lit(3, 3) && !lit(3, 5));
        tap(3, 3);
        assertFalse(GameManager.getInstance().isUserTurn());
        assertEquals(View.VISIBLE, game.findViewById(R.id.oppo_turn_view).getVisibility());
        // The user's pieces are not the opponent's to move.
        tap(3, 3);
        assertFalse(lit(4, 4));
        // The opponent's man steps from (5,1) to (4,0), and the turn comes back to the user.
        tap(5, 1);
        tap(4, 0);
        assertTrue(shows(4, 0) && !shows(5, 1));
        assertTrue(GameManager.getInstance().isUserTurn());
        assertEquals(View.VISIBLE, game.findViewById(R.id.user_turn_view).getVisibility());
    }

    @Test
    public void kabourRemovesThePieceThatSkippedItsCaptureThenPlays() throws Exception {
        play(R.id.play_vs_kabour, 3);
        sounds().clearPlayed();
        // The user's men are on (2,2) and (2,6), the opponent's on (3,3) and (7,7); stepping (2,6)
        // to (3,7) leaves (2,2)'s capture of (3,3) unplayed.
        load("", "", "..U...U.", "...O....", "", "", "", ".......O");
        tap(2, 6);
        tap(3, 7);
        // 0.6 s lets the neffakh sound play and the man on (2,2) show lit before it is removed.
        App.idle(0.6);
        assertTrue(sounds().wasResourcePlayed(R.raw.dama_neffakh));
        assertTrue(lit(2, 2) && shows(2, 2));
        App.idle(2);
        waitForUser();
        assertEquals(1, game.gameEngine.getUserPieces().size());
        assertEquals(game.gameEngine.getUserPieces().get(0), piece(3, 7));
        // The robot has removed (2,2) and moved one of its two men, so one of their squares is
        // empty.
        assertTrue(piece(3, 3) == null || piece(7, 7) == null);
    }

    @Test
    public void nfokhRemovesTheSkippedCaptureAndKoulForcesTheBestOne() throws Exception {
        play(R.id.play_vs_player, 3, R.id.switcher_neffakh);
        // Here the opponent, not the robot, presses nfokh after the user's step from (2,6) to
        // (3,7) skipped (2,2)'s capture of (3,3).
        load("", "", "..U...U.", "...O....", "", "", "", ".O......");
        tap(2, 6);
        tap(3, 7);
        App.tap(main, R.id.btn_nfokh_oppo);
        assertNull(piece(2, 2));
        assertFalse(shows(2, 2));
        assertEquals(1, game.gameEngine.getUserPieces().size());
        // A second press in the same turn finds the skipped capture settled.
        App.tap(main, R.id.btn_nfokh_oppo);
        assertEquals(1, game.gameEngine.getUserPieces().size());
        assertEquals(2, game.gameEngine.getOppoPieces().size());

        // Still the opponent's turn: its man on (5,5) can jump the user's (4,4) to (3,3), while
        // its man on (6,0) has only a step.
        load("", "", "", "", "....U...", ".....O..", "O.......");
        App.tap(main, R.id.btn_koul);
        // The one piece that can capture is chosen, the other one can't be.
        assertTrue(lit(5, 5) && lit(3, 3));
        tap(6, 0);
        assertFalse(lit(5, 1));
        tap(3, 3);
        assertNull(piece(4, 4));
        assertEquals(0, game.gameEngine.getUserPieces().size());
    }

    @Test
    public void drawCountdownStartsWithFewDamesAndTheDrawButtonEndsTheGame() throws Exception {
        play(R.id.play_vs_player, 3);
        // One dame a side: the user's on (0,0), the opponent's on (7,1).
        load("D.......", "", "", "", "", "", "", ".K......");
        tap(0, 0);
        tap(1, 1);
        tap(7, 1);
        tap(6, 0);
        assertEquals(View.GONE, game.findViewById(R.id.btn_draw).getVisibility());
        tap(1, 1);
        tap(2, 2);
        // After the first exchange the draw button is still gone; it shows with 20 after the
        // user's second move.
        assertEquals(View.VISIBLE, game.findViewById(R.id.btn_draw).getVisibility());
        assertEquals("20", text(R.id.txt_user_draw_countdown));
        // It counts the user's turns only.
        tap(6, 0);
        tap(5, 1);
        assertEquals("20", text(R.id.txt_user_draw_countdown));
        tap(2, 2);
        tap(1, 3);
        assertEquals("19", text(R.id.txt_user_draw_countdown));
        App.tap(main, R.id.btn_draw);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // A draw gives each side half a point.
        assertEquals("0.5", text(R.id.user_score));
        assertEquals("0.5", text(R.id.opp_score));
    }

    @Test
    public void drawCountdownAtZeroEndsTheGame() throws Exception {
        play(R.id.play_vs_player, 3);
        load("D.......", "", "", "", "", "", "", ".K......");
        // Both dames shuttle on the same two squares; the user's moves 2 to 22 count 20 down to 0,
        // so the 22nd round leaves out the opponent's move.
        for (int i = 0; i < 22; i++) {
            tap(i % 2, i % 2);
            tap(1 - i % 2, 1 - i % 2);
            if (i < 21) {
                tap(7 - i % 2, 1 - i % 2);
                tap(6 + i % 2, i % 2);
            }
        }
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("0.5", text(R.id.opp_score));
        // The game is over: the opponent's dame has no move to take.
        tap(6, 0);
        assertFalse(lit(5, 1));
    }

    @Test
    public void twoPathsToOneSquareAskWhichOne() throws Exception {
        play(R.id.play_vs_player, 3);
        // The user's man on (0,2) reaches (4,2) either over (1,1) and (3,1) by (2,0) or over (1,3)
        // and (3,3) by (2,4), so both middle landings get a hint.
        load("..U.....", ".O.O....", "", ".O.O....", "", "", "", "O.......");
        tap(0, 2);
        tap(4, 2);
        assertEquals(View.VISIBLE, square(2, 0).findViewById(R.id.img_hint).getVisibility());
        assertEquals(View.VISIBLE, square(2, 4).findViewById(R.id.img_hint).getVisibility());
        // Choosing (2,4) takes the path over (1,3) and (3,3); (1,1) and (3,1) stay.
        tap(2, 4);
        assertTrue(shows(4, 2));
        assertNull(piece(1, 3));
        assertNull(piece(3, 3));
        assertTrue(shows(1, 1) && shows(3, 1));
        assertEquals(View.INVISIBLE, square(2, 0).findViewById(R.id.img_hint).getVisibility());

        // A dame's step and its capture of four around its square, both ending on (7,1).
        play(R.id.play_vs_player, 3);
        load("", "", "", ".O.O....", "", ".O.O....", "..D.....");
        tap(6, 2);
        tap(7, 1);
        assertEquals(View.VISIBLE, square(7, 1).findViewById(R.id.img_hint).getVisibility());
        assertEquals(View.VISIBLE, square(4, 0).findViewById(R.id.img_hint).getVisibility());
        // The capture lands on (4,0) over (5,1), (2,2) over (3,1), (4,4) over (3,3) and (7,1) over
        // (5,3); the hint on (4,0) chooses it over the plain step.
        tap(4, 0);
        assertTrue(shows(7, 1) && !shows(6, 2));
        assertEquals(0, game.gameEngine.getOppoPieces().size());
    }

    @Test
    public void winningContinuesTheSeriesAndBackAsksToQuit() throws Exception {
        play(R.id.play_vs_player, 1);
        // The user's one man on (2,2) jumps the opponent's only man on (3,3), which ends the game.
        load("", "", "..U.....", "...O....");
        tap(2, 2);
        tap(4, 4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message joins the score and the continue text with no space between.
        assertEquals("1 : 0" + main.getString(R.string.continuer), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle(0.4);
        // Continuing loads a new start position of 24 pieces and keeps the user's score at 1.
        assertEquals(24, game.gameEngine.getUserPieces().size() + game.gameEngine.getOppoPieces().size());
        assertEquals("1", text(R.id.user_score));

        main.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Back during a game asks to quit; yes returns to the setup page.
        assertEquals(main.getString(R.string.quit), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle(0.4);
        assertTrue(App.page(main) instanceof SetupGameFragment);
    }

    @Test
    public void losingTheLastMatchEndsTheSeriesAndRestartClearsTheScore() throws Exception {
        play(R.id.play_vs_robot, 0);
        // The user's step from (0,0) to (1,1) lets the robot's man on (2,2) jump it to (0,0),
        // leaving the user no pieces.
        load("U.......", "", "..O.....", "", "", "", "", "O.......");
        tap(0, 0);
        tap(1, 1);
        waitForUser();
        App.idle(0.5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.you_lose), shadowOf(dialog).getTitle());
        assertEquals(main.getString(R.string.rejouer), shadowOf(dialog).getMessage());
        assertEquals("1", text(R.id.opp_score));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle(0.4);
        // Replaying clears the score and sets up a new start position.
        assertEquals("0", text(R.id.opp_score));
        assertEquals(12, game.gameEngine.getUserPieces().size());
        // The winner of the last game begins the next one.
        waitForUser();
        int moved = 0;
        for (Piece piece : game.gameEngine.getOppoPieces()) {
            moved += piece.getSquare().getPosition().column == 4 ? 1 : 0;
        }
        // The robot began: exactly one of its men left columns 5 to 7 for column 4.
        assertEquals(1, moved);
    }

    @Test
    public void setupPanelPutsPiecesOnAClearedBoard() throws Exception {
        play(R.id.play_vs_robot, 3);
        App.tap(main, R.id.ok);
        // The first OK opens the setup panel, and the button then reads OK.
        assertEquals("OK", ((Button) game.findViewById(R.id.ok)).getText().toString());
        App.tap(main, R.id.clear);
        Board board = game.gameEngine;
        assertEquals(0, board.getUserPieces().size() + board.getOppoPieces().size());
        tap(2, 2);
        // (2,2) gets a user piece; after black is chosen, (3,3) gets an opponent's piece.
        App.tap(main, R.id.black);
        tap(3, 3);
        App.tap(main, R.id.ok);
        // The second OK closes the panel, the button back to SET.
        assertEquals("SET", ((Button) game.findViewById(R.id.ok)).getText().toString());
        // The user's turn stays the user's: his piece waits for his taps.
        assertTrue(piece(2, 2).isUserSide() && !piece(3, 3).isUserSide());
        assertTrue(GameManager.getInstance().isUserTurn());
        tap(2, 2);
        tap(4, 4);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("1", text(R.id.user_score));
        // The game-state button hides the tools bar.
        App.tap(main, R.id.btn_gameState);
        assertEquals(View.GONE, game.findViewById(R.id.tools).getVisibility());
    }
}
