package jeux.dames.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable state for one move search; setMoves keeps the caller's list itself rather than a copy.
 */
public class SearchState {
	private int count;
	private Move currentMove;
	private List<Move> moves = new ArrayList<Move>();
	public boolean finished;
	public boolean moved;
	private boolean capturing;
	public Piece piece;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMoves(List<Move> moves) {
		this.moves = moves;
	}

	public void setCurrentMove(Move currentMove) {
		this.currentMove = currentMove;
	}

	public void setCapturing(boolean b) {
		this.capturing = b;
	}

	public Move getCurrentMove() {
		return this.currentMove;
	}

}
