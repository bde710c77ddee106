/*
 * Runnable that calls the game page's onReady when a Handler runs it.
 */
package jeux.dames.ui.fragment;

class GameReadyTask implements Runnable {
    final BaseGameFragment fragment;

    GameReadyTask(BaseGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onReady();
    }
}
