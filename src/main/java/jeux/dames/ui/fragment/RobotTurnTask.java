/*
 * Run 2000 ms after Kabour highlights a missed capture; it undoes koul before the robot plays its
 * own move.
 */
package jeux.dames.ui.fragment;

class RobotTurnTask implements Runnable {
    final GameVsRobotFragment fragment;

    RobotTurnTask(GameVsRobotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.undoKoul();
        fragment.playRobotMove();
    }
}
