/*
 * A board coordinate that compares equal by row and column; its text form joins both numbers with
 * no separator.
 */
package jeux.dames.model;

public class Position {
	public int row;
	public int column;

	@Override
	public boolean equals(Object o) {
		if (o instanceof Position) {
			Position p = (Position) o;
			if (p.row == row && p.column == column)
				return true;
		}
		return false;
	}

	public String toString() {
		return String.format("(%d%d)", row, column);
	}
}
