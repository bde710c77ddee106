/*
 * Runs the robot's computed move on the handler and then checks for the end of the turn. A null
 * origin or destination means no move was found, so only the end-of-turn check runs.
 */
package jeux.dames.ui.fragment;

import jeux.dames.action.AlphaBetaTurn;

class MoveFinishTask  implements Runnable {
    final RobotMoveThread thread;
    final AlphaBetaTurn alphaBeta;

    MoveFinishTask(RobotMoveThread thread, AlphaBetaTurn alphaBeta) {
        this.thread = thread;
        this.alphaBeta = alphaBeta;
    }

    @Override
    public void run() {
        // For example, a robot with no legal move leaves getFrom null, and the turn goes straight
        // to endTurnCheck.
        if (alphaBeta.getFrom() == null || alphaBeta.getTo() == null) {
            thread.fragment.endTurnCheck();
        } else {
            thread.fragment.performJump(alphaBeta.getFrom(), alphaBeta.getTo());
            thread.fragment.endTurnCheck();
        }
    }
}
