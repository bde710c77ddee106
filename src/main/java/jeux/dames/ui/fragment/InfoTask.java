package jeux.dames.ui.fragment;

/**
 * Info button; it opens the how-to page.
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
