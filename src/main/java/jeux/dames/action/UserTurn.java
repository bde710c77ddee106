/*
 * Applies a move the user picked by its start and end squares. compute finds the movable piece at
 * start and looks for end among the leaves of that piece's move tree. When no leaf is there it
 * falls back to any node at end, then applies the chain of steps and records the piece counts.
 */
package jeux.dames.action;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.Board;
import jeux.dames.model.Move;
import jeux.dames.model.Piece;
import jeux.dames.model.Position;

public class UserTurn extends AiTurn {

    private List<Piece> captures;
    private Move move;
    private Move target;
    private int userCount;
    private int oppCount;
    private Board board;
    private Position start;
    private Position end;

    public UserTurn(Board board, Position start, Position end) {
        this.board = board;
        this.start = start;
        this.end = end;
    }

    @Override
    public void compute() {
        // 1. Move
        List<Move> movablePieces = board.findMovablePieces();
        // Finds the movable piece whose node sits on the start square, among those the board
        // reports as able to move.
        move = board.findNodeByPosition(movablePieces, start);
        List<Move> leaves = new ArrayList<>();
        Board.collectLeaves(move, leaves);
        for(Move leaf :leaves){
            if (leaf.square.getPosition().equals(end)){
                target = leaf;
                break;
            }
        }
        // Any node at end is searched for only when no leaf lies on that square.
        if (target == null){
            target = Board.findNodeAt(end, move);
        }
        // 2. Kill
        if (target != null) {
            captures = Board.applyCaseChain(board, move, target);
        }
        // 3. Log
        userCount = board.getUserPieces().size();
        oppCount = board.getOppoPieces().size();
    }

    @Override
    public String toString() {
        // Needs move and target, which compute sets.
        return String.format("User : %d , Oppo : %d | %s => %s",
                userCount, oppCount, move.square.getPosition(), target.square.getPosition());
    }
}
