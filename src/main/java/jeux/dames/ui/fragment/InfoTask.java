package jeux.dames.ui.fragment;

/**
 * Info button; it resets the pages.
 */
class InfoTask implements Runnable {
    final HomeFragment fragment;

    InfoTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getMainControler().resetPages();
    }
}
