/*
 * Plays the first entry of possibleMoves as if the user had tapped its square; possibleMoves must
 * be non-empty when this runs.
 */
package jeux.dames.ui.fragment;

class ResultTask implements Runnable {
    final BaseGameFragment fragment;

    ResultTask(BaseGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onCaseSelected(fragment.possibleMoves.get(0).toCaseView(fragment.boardView));
    }
}
