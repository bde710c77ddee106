/*
 * Runs the same game screen for two players on one device. It reports its own analytics screen and
 * shows the rounded opponent icon. It shows a turn view for each side instead of the thinking
 * view.
 */
package jeux.dames.ui.fragment;

import com.google.android.gms.analytics.HitBuilders;

import jeux.dames.R;

public class GameVsOppPlayerFragment extends BaseGameFragment {

    @Override
    public void onShow() {
        super.onShow();
        tracker.setScreenName("ScreenVsFriendSamePhone");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void updateOpponentIcon(){
        show(findViewById(R.id.opp_icon_rounded));
        hide(findViewById(R.id.opp_icon));
    }

    @Override
    public void playOpponentMove() {

    }

    @Override
    public void onMoveDone() {
        hide(findViewById(R.id.thinking_view));
        if(gameController.isUserTurn()){
            show(findViewById(R.id.user_turn_view));
            makeInvisible(findViewById(R.id.oppo_turn_view));
        }else {
            show(findViewById(R.id.oppo_turn_view));
            makeInvisible(findViewById(R.id.user_turn_view));
        }
    }
}
