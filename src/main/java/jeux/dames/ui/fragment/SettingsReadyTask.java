package jeux.dames.ui.fragment;

/**
 * Calls onReady on the settings fragment after its delay.
 */
class SettingsReadyTask implements Runnable {
    final SettingsFragment fragment;

    SettingsReadyTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onReady();
    }
}
