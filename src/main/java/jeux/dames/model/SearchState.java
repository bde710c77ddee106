package jeux.dames.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One turn of a game: its number, side, moves and last move; setMoves keeps the caller's list
 * itself rather than a copy.
 */
public class SearchState {
	private int count;
	private Move currentMove;
	private List<Move> moves = new ArrayList<Move>();
	// Koul was called on this turn, so only the best captures stay playable.
	public boolean koul;
	// The turn's move took fewer pieces than it could, so its piece may be blown (nfokh).
	public boolean nfokh;
	private boolean userTurn;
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

	public void setUserTurn(boolean userTurn) {
		this.userTurn = userTurn;
	}

	public Move getCurrentMove() {
		return this.currentMove;
	}

}
