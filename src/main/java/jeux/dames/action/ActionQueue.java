/*
 * Runs a turn's compute straight away, then records the turn at the tail of a deque.
 */
package jeux.dames.action;

import java.util.Deque;
import java.util.LinkedList;

public class ActionQueue {
    private Deque<AiTurn> actions = new LinkedList<>();

    public void perform(AiTurn action) {
        action.compute();
        actions.offerLast(action);
    }
}
