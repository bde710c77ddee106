package jeux.dames;

/**
 * Receives a square view after it has been updated.
 */
public interface CaseViewListener {
    void onViewUpdated(CaseView view);
}
