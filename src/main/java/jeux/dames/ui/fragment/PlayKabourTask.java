/*
 * Records Kabour as the opponent type, then opens setup; the type must be set first because
 * SetupGameFragment.onShow and startGame read it.
 */
package jeux.dames.ui.fragment;

import jeux.dames.manager.GameManager;
import jeux.dames.manager.PlayerType;

class PlayKabourTask implements Runnable {
    final HomeFragment fragment;

    PlayKabourTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GameManager.getInstance().setPlayerType(PlayerType.Kabour);
        fragment.getMainControler().showSetupPage();
    }
}
