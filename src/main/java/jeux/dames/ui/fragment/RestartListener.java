/*
 * Starts a new game when a result-dialog button is pressed. Both choices call onReady and then
 * startGame. Only a restart logs "Rejouer" and zeroes both scores. Continue logs "Continue" and
 * keeps the running scores.
 */
package jeux.dames.ui.fragment;

import android.content.DialogInterface;

import com.google.android.gms.analytics.HitBuilders;

class RestartListener implements DialogInterface.OnClickListener {
    final BaseGameFragment fragment;
    final boolean restart;

    RestartListener(BaseGameFragment fragment, boolean restart) {
        this.fragment = fragment;
        this.restart = restart;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.onReady();
        fragment.startGame();
        if (restart) {
            fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("InGame").setAction("Rejouer").setLabel("Rejouer").build());
            fragment.userScore = 0;
            fragment.oppScore = 0;
            // The score views are refreshed only after both counters are zeroed, so they never
            // show a half-reset score.
            fragment.updateScoreViews();
        } else {
            fragment.tracker.send(new HitBuilders.EventBuilder().setCategory("InGame").setAction("Continue").setLabel("Continue").build());
        }
    }
}
