package jeux.dames.model;

import jeux.dames.CaseModel;

/**
 * The piece keeps its own square reference, and setSquare does not update the square side, so both
 * must be changed together.
 */
public class Piece {
	private CaseModel square;
	private boolean dame;
	private boolean userSide;
	public String label;

	public Piece(int column, int row) {
		// The label is built with row before column and no separator, matching the order of
		// Position.toString.
		label = String.format("Piece(%d%d)", row, column);
	}

	public void setSquare(CaseModel square) {
		this.square = square;
	}

	public void setDame(boolean dame) {
		this.dame = dame;
	}

	public boolean isDame() {
		return dame;
	}

	public void setUserSide(boolean userSide) {
		this.userSide = userSide;
	}

	public boolean isUserSide() {
		return userSide;
	}

	public CaseModel getSquare() {
		return square;
	}

	public String toString() {
		return label + (dame ? " - Dame" : "");
	}
}
