package jeux.dames.model;

import jeux.dames.CaseModel;

/**
 * The piece keeps its own square reference, and setSquare does not update the square side, so both
 * must be changed together.
 */
public class Piece {
	private CaseModel square;
	private boolean dame;
	private boolean highlighted;
	public String label;

	public Piece(int x, int y) {
		// The label is built with y before x and no separator, matching the (row column) order of
		// Position.toString.
		label = String.format("Piece(%d%d)", y, x);
	}

	public void setSquare(CaseModel square) {
		this.square = square;
	}

	public void setDame(boolean d) {
		dame = d;
	}

	public boolean isDame() {
		return dame;
	}

	public void setHighlighted(boolean b) {
		highlighted = b;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public CaseModel getSquare() {
		return square;
	}

	public String toString() {
		return label + (dame ? " - Dame" : "");
	}
}
