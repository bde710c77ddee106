/*
 * Scores a MoveNode tree that is already expanded, using minimax. Leaves, and nodes at the depth
 * limit, take the board's evaluation. An inner node takes the minimum of its children when its
 * board says it is the user's turn, and the maximum otherwise.
 */
package jeux.dames.ai;

public class MinimaxTask extends SearchTask {

    /**
     * Static count of evaluated nodes; each search resets it.
     */
    public static int nodesEvaluated = 0;

    public MinimaxTask(MoveNode node, int depth) {
        super(node, depth);
    }

    private void minimax(MoveNode node, int depth) {
        // Null and empty child lists both count as leaves; with limit 2, a depth-0 root stops at
        // its grandchildren.
        if (node.getChildren() == null || node.getChildren().isEmpty() || node.getDepth() == depth) {
            node.setScore(node.getBoard().evaluate());
            nodesEvaluated++;
        } else {
            if (node.getBoard().getUserTurn()) {
                // Starting at MAX_VALUE makes the first child's score the first minimum.
                node.setScore(Integer.MAX_VALUE);
                for (MoveNode n : node.getChildren()) {
                    minimax(n, depth);
                    node.setScore(Math.min(node.getScore(), n.getScore()));
                }
            } else {
                node.setScore(Integer.MIN_VALUE);
                for (MoveNode n : node.getChildren()) {
                    minimax(n, depth);
                    node.setScore(Math.max(node.getScore(), n.getScore()));
                }
            }
        }
    }

    @Override
    public void search() {
        nodesEvaluated = 0;
        minimax(node, depth);
    }
}
