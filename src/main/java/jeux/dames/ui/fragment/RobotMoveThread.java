/*
 * Computes the robot's move off the calling thread with an alpha-beta search at the fragment's
 * depth. All board work is posted back through the fragment's handler.
 */
package jeux.dames.ui.fragment;

import jeux.dames.action.AlphaBetaTurn;
import jeux.dames.manager.SoundManager;

class RobotMoveThread extends Thread {
    final GameVsRobotFragment fragment;

    RobotMoveThread(GameVsRobotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int delay = 0;
        AlphaBetaTurn robot = new AlphaBetaTurn(fragment.gameEngine, false, fragment.depth);
        robot.compute();
        // A capture of two or three pieces gets a 2000 ms pause. First the path highlight is
        // posted at the front of the queue, then one of two sounds plays. Any other count finishes
        // with no delay.
        if (robot.removedCount == 2 || robot.removedCount == 3) {
            delay = 2000;
            fragment.handler.postAtFrontOfQueue(new MoveApplyTask(this, robot));
            // rand is 0 to 9; the five even values pick the darba sound and the five odd values
            // pick the hmark sound.
            int rand = (int) (Math.random() * 10);
            if (rand % 2 == 0) {
                SoundManager.getInstance(fragment.getContext()).play(fragment.getContext(), SoundManager.darbaSoundId);
            } else {
                SoundManager.getInstance(fragment.getContext()).play(fragment.getContext(), SoundManager.hmarkSoundId);
            }
        }
        // Runs on every path, so the turn always ends even when no move was found.
        fragment.handler.postDelayed(new MoveFinishTask(this, robot), delay);
    }
}
