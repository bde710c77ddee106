/*
 * A node in a tree of moves. Each node links to its parent and children and holds its target
 * square, the direction it came from and its depth. A node counts as expanded once any child has
 * been added.
 */
package jeux.dames.model;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.BoardView;
import jeux.dames.CaseModel;
import jeux.dames.CaseView;
import jeux.dames.Direction;

public class Move {
	public Move parent;
	public List<Move> children = new ArrayList<Move>();

	public CaseModel square; // square where the move goes

	public Direction direction; // the direction from which the move came
	public int depth;

	public Move(CaseModel square) {
		this.square = square;
	}

	public CaseView toCaseView(BoardView frame) {
		return frame.getCaseView(square);
	}

	public boolean isExpanded() {
		return this.hasChildren();
	}

	public boolean hasChildren() {
		return children.size() > 0;
	}

	public String toString() {
		return this.square.getPosition().toString();
	}
}
