/*
 * Highlights the robot's chosen destination path on the board. RobotMoveThread posts it to the
 * front of the handler queue for two- and three-piece captures.
 */
package jeux.dames.ui.fragment;

import jeux.dames.action.AlphaBetaTurn;

class MoveApplyTask implements Runnable {
    final RobotMoveThread thread;
    final AlphaBetaTurn alphaBeta;

    MoveApplyTask(RobotMoveThread thread, AlphaBetaTurn alphaBeta) {
        this.thread = thread;
        this.alphaBeta = alphaBeta;
    }

    @Override
    public void run() {
        thread.fragment.boardView.highlightPath(alphaBeta.getTo());
    }
}
