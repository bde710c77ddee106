package jeux.dames.ui.fragment;

/**
 * Opens the settings page.
 */
class SettingsTask implements Runnable {
    final HomeFragment fragment;

    SettingsTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getMainControler().showSettingsPage();
    }
}
