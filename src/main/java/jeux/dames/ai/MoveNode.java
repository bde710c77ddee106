/*
 * One node of the search tree. It holds the move from one square to another that leads here, its
 * depth, its parent, its child list and the board it is scored on. It also holds the score the
 * search writes back. Children stay null until set, and MinimaxTask treats null and empty alike as
 * a leaf. A root built with the no-argument constructor has no move and depth 0.
 */
package jeux.dames.ai;

import java.util.List;

import jeux.dames.Board;
import jeux.dames.action.UserTurn;
import jeux.dames.model.Move;

public class MoveNode {

    /**
     * Written by the search; 0 until then.
     */
    private int score;
    private List<MoveNode> children;
    private Board board;
    private MoveNode parent;
    /**
     * Optional turn that toString shows ahead of the score.
     */
    private UserTurn description;
    private Move from;
    private Move to;
    /**
     * Distance from the root, compared with the search's depth limit.
     */
    private int depth;

    public MoveNode() {

    }

    public MoveNode(Move from, Move to, int depth, MoveNode parent) {
        this.from = from;
        this.parent = parent;
        this.to = to;
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setChildren(List<MoveNode> children) {
        this.children = children;
    }

    public void setParent(MoveNode parent) {
        this.parent = parent;
    }

    public void setBoard(Board board) {
        this.board = board;
    }

    public void setDescription(UserTurn description) {
        this.description = description;
    }

    public void setFrom(Move from) {
        this.from = from;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTo(Move to) {
        this.to = to;
    }

    public List<MoveNode> getChildren() {
        return children;
    }

    public Board getBoard() {
        return board;
    }

    public MoveNode getParent() {
        return parent;
    }

    public Move getFrom() {
        return from;
    }

    public Move getTo() {
        return to;
    }

    public UserTurn getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return getDescription() != null ? getDescription().toString() + " Score : " + getScore()
                : ("Score : " + getScore());
    }
}
