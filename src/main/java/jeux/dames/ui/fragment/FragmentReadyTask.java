/*
 * Runnable that calls the given page's onReady when a Handler runs it.
 */
package jeux.dames.ui.fragment;

class FragmentReadyTask implements Runnable {
    final BaseFragment fragment;

    FragmentReadyTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onReady();
    }
}
