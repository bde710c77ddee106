/*
 * Callbacks for a finished turn and for a selected square view.
 */
package jeux.dames.listener;

import jeux.dames.CaseView;

public interface GameListener {
    void onTurn();
    void onCaseSelected(CaseView caseView);
}
