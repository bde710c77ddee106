/*
 * Plays one turn by plain minimax. It first expands the full move tree from the shared board down
 * to the given depth. A MinimaxTask then scores that tree synchronously through SearchRunner. A
 * child tied with the root score is chosen at random and applied to the board, and the piece
 * counts are logged. Unlike AlphaBetaTurn, the board's turn flag comes from userTurn, which
 * decides whether the root minimises or maximises.
 */
package jeux.dames.action;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.Board;
import jeux.dames.ai.MinimaxTask;
import jeux.dames.ai.MoveNode;
import jeux.dames.ai.SearchRunner;
import jeux.dames.model.Move;
import jeux.dames.util.Logger;

public class MinimaxTurn extends AiTurn {

    private Move from;
    private Move to;
    private int userCount;
    private int oppCount;
    private Board board;
    private boolean userTurn;
    private final int depth;

    public MinimaxTurn(Board board, boolean userTurn, int depth) {
        this.board = board;
        this.userTurn = userTurn;
        this.depth = depth;
    }

    @Override
    public void compute() {
        board.setUserTurn(userTurn);
        MoveNode root = new MoveNode();
        root.setBoard(board);
        // The tree must exist before the search, because MinimaxTask only walks children that are
        // already attached.
        Board.expandTree(root, depth);
        SearchRunner runner = new SearchRunner(new MinimaxTask(root, depth));
        runner.execute();
        List<MoveNode> list = new ArrayList<>();
        for (MoveNode n : root.getChildren()) {
            if (n.getScore() == root.getScore()) {
                list.add(n);
            }
        }
        // Random pick among equal best children; with no children, nothing is applied and from/to
        // stay null.
        if (list.isEmpty()) {
            return;
        }
        MoveNode chosen = list.get((int)(Math.random() * list.size()));
        from = chosen.getFrom();
        to = chosen.getTo();

        List<MoveNode> nodes = root.getChildren();
        // The i-- keeps the index on the slot the next child shifted into after a removal.
        for (int i = 0; i < nodes.size(); i++) {
            MoveNode n = nodes.get(i);
            if (n != chosen) {
                root.getChildren().remove(n);
                i--;
            }
        }

        // Applies the chosen move to the live board, so the counts read below include its
        // captures.
        Board.movePiece(board, from.square.getPosition(), to.square.getPosition(), to);

        userCount = board.getUserPieces().size();
        oppCount = board.getOppoPieces().size();
        Logger.logInfo((userTurn ? "UserTurn | " : "OppTurn | ") + toString());
    }

    public Move getFrom() {
        return from;
    }

    public Move getTo() {
        return to;
    }

    @Override
    public String toString() {
        // Needs from and to to be set, which only a compute that applied a move does.
        return String.format("%s => %s | User : %d , Oppo : %d",
                from.square.getPosition(), to.square.getPosition(), userCount, oppCount);
    }
}
