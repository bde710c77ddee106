/*
 * Runnable that, when run, resets the wrapped square view's colour.
 */
package jeux.dames;

class FlashRunnable implements Runnable {
    final CaseView view;

    FlashRunnable(CaseView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.resetColor();
    }
}
