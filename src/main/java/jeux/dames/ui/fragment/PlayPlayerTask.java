/*
 * Records a second local player as opponent, then opens setup; the type must be set first because
 * SetupGameFragment.onShow and startGame read it.
 */
package jeux.dames.ui.fragment;

import jeux.dames.manager.GameManager;
import jeux.dames.manager.PlayerType;

class PlayPlayerTask implements Runnable {
    final HomeFragment fragment;

    PlayPlayerTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GameManager.getInstance().setPlayerType(PlayerType.OppPlayer);
        fragment.getMainControler().showSetupPage();
    }
}
