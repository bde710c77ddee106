/*
 * Runnable that resets the wrapped square view's colour; its body is the same as FlashRunnable's.
 */
package jeux.dames;

class RefreshRunnable implements Runnable {
    final CaseView view;

    RefreshRunnable(CaseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resetColor();
    }
}
