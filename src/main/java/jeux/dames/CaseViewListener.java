package jeux.dames;

/**
 * Receives a dark square's view when it is clicked.
 */
public interface CaseViewListener {
    void onCaseClicked(CaseView view);
}
