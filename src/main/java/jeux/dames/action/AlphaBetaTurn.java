/*
 * Plays one turn by alpha-beta search on the shared board. compute runs Board.minimax from a fresh
 * root and keeps the root score. It then picks at random one child whose score equals the root
 * score, prunes the root down to that child, applies the move and counts the pieces left. getFrom,
 * getTo and toString only give move data after a compute that found such a child.
 */
package jeux.dames.action;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.Board;
import jeux.dames.ai.MoveNode;
import jeux.dames.model.Move;
import jeux.dames.util.Logger;

public class AlphaBetaTurn extends AiTurn {

    private Move from;
    private Move to;
    private int userCount;
    private int oppCount;
    private Board board;
    private final boolean userTurn;
    private final int depth;
    /**
     * Root score from the last compute; it stays 0 until compute runs.
     */
    public int score;
    /**
     * Number of pieces the applied move captured, taken from the list movePiece returns.
     */
    public int removedCount;

    public AlphaBetaTurn(Board board, boolean userTurn, int depth) {
        this.board = board;
        this.userTurn = userTurn;
        this.depth = depth;
    }

    @Override
    public void compute() {
        // Always searches as the opponent, whatever userTurn holds; userTurn only labels the log
        // line.
        board.setUserTurn(false);
        MoveNode root = new MoveNode();
        root.setBoard(board);
        // leafCount is a static counter shared by every search, so it is reset before this run.
        Board.leafCount = 0;
        Board.minimax(root, depth, Integer.MIN_VALUE, Integer.MAX_VALUE, true);
        Logger.logInfo("AlphaBeta Counter : " + Board.leafCount);
        List<MoveNode> list = new ArrayList<>();
        for (MoveNode n : root.getChildren()) {
            if (n.getScore() == root.getScore()) {
                list.add(n);
            }
        }
        score = root.getScore();
        Logger.logInfo("Score : " + score);

        if(!list.isEmpty()) {
            // Uniform pick among ties: with 3 tied children, Math.random()*3 floors to 0, 1 or 2.
            MoveNode chosen = list.get((int)(Math.random() * list.size()));
            from = chosen.getFrom();
            to = chosen.getTo();

            List<MoveNode> nodes = root.getChildren();
            // Removing while walking forward needs the i-- below, so the child that shifts into
            // slot i is not skipped.
            for (int i = 0; i < nodes.size(); i++) {
                MoveNode n = nodes.get(i);
                if (n != chosen) {
                    root.getChildren().remove(n);
                    i--;
                }
            }

            // 2. Kill
            removedCount = Board.movePiece(board, getFrom().square.getPosition(), getTo().square.getPosition(), getTo()).size();

            System.out.println("Removed Pieces : " + removedCount);

            // 3. Log
            userCount = board.getUserPieces().size();
            // Counts are read after the move, so they already reflect any captures.
            oppCount = board.getOppoPieces().size();
            Logger.logInfo((userTurn ? "UserTurn | " : "OppTurn | ") + toString());
        }
    }

    public Move getFrom() {
        return from;
    }

    public Move getTo() {
        return to;
    }

    @Override
    public String toString() {
        return String.format("%s => %s | User : %d , Opp : %d",
                from.square.getPosition(), to.square.getPosition(), userCount, oppCount);
    }
}
