package jeux.dames.ui.fragment;

import android.os.Handler;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;

import jeux.dames.CaseView;
import jeux.dames.R;
import jeux.dames.manager.GameManager;
import jeux.dames.manager.GameState;
import jeux.dames.manager.PlayerType;
import jeux.dames.manager.SoundManager;
import jeux.dames.model.Piece;

/**
 * One player controls this game
 */
public class GameVsRobotFragment extends BaseGameFragment {
    /**
     * Search depth handed to AlphaBetaTurn for the robot's move; set in onShow from the
     * difficulty, so it is only valid once the screen has been shown.
     */
    int depth;

    @Override
    public void onShow() {
        super.onShow();
        if (GameManager.getInstance().getPlayerType() == PlayerType.Kabour) {
            tracker.setScreenName("ScreenVsKabour");
        } else if (GameManager.getInstance().getPlayerType() == PlayerType.AI) {
            tracker.setScreenName("ScreenVsRobot");
        }
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        findViewById(R.id.layout_opp_btn).setVisibility(View.GONE);
        // Difficult and Dragon both search 4 plies, so they differ only outside this fragment; an
        // unlisted difficulty leaves depth at its previous value.
        switch (gameSettings.getDifficulty()) {
            case Easy:
                depth = 2;
                break;
            case Medium:
                depth = 3;
                break;
            case Difficult:
                depth = 4;
                break;
            case Dragon:
                depth = 4;
                break;
        }
    }

    @Override
    public void onCaseSelected(CaseView caseView) {
        // On an occupied square, only the user's pieces can be selected; taps on other pieces are
        // ignored, while empty squares pass through.
        Piece piece = caseView.getCaseData().getPiece();
        if (piece != null && !piece.isUserSide()) {
            return;
        }
        super.onCaseSelected(caseView);
    }

    @Override
    public void onTurnChanged() {
        // No move is started once the game has reached END.
        if (GameManager.getInstance().getState() != GameState.END) {
            if (gameController.isUserTurn()) {
                // On the user's turn the turn is prepared again for the user's own taps.
                super.onTurnChanged();
            } else if (gameEngine.getRobotMoves().size() == 0) {
                endTurnCheck();
            } else if (gameSettings.isNeffakh() && previousTurn != null && previousTurn.nfokh && GameManager.getInstance().getPlayerType() == PlayerType.Kabour) {
                // Kabour points out the missed capture before playing his own move
                SoundManager.getInstance(getContext()).play(getContext(), SoundManager.neffakhSoundId);
                // The missed-capture piece stays highlighted for 2000 ms before RobotTurnTask
                // clears it and lets the robot play.
                CaseView pieceCaseView = boardView.getCaseView(previousTurn.piece.getSquare());
                pieceCaseView.highlightMove();
                (new Handler()).postDelayed(new RobotTurnTask(this), 2000);
            } else {
                playRobotMove();
            }
        }
    }

    /**
     * The search runs off the UI thread; RobotMoveThread posts its results back through the
     * fragment's handler.
     */
    final void playRobotMove() {
        new RobotMoveThread(this).start();
    }
}
