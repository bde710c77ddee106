/*
 * Holds one board square: its piece, its display state and its column and row. Setting a piece
 * links that piece back to this square and marks the square Filled, or Playable when the piece is
 * null; the same call may crown the piece.
 */
package jeux.dames;

import jeux.dames.model.Piece;
import jeux.dames.model.Position;

public class CaseModel {
    private Piece piece;
    private CellState state;
    private Position position;

    public CaseModel() {
        // The position object is created once and changed in place by setPosition, so any
        // reference from getPosition sees later updates.
        position = new Position();
    }

    public CellState getState() {
        return state;
    }

    public void setPosition(int column, int row) {
        position.column = column;
        position.row = row;
    }

    public void setPiece(Piece piece) {
        this.piece = piece;
        if (this.piece == null) {
            state = CellState.Playable;
        } else {
            // The back-link is set before crowning, so the piece already points at this square
            // when it becomes a dame.
            this.piece.setSquare(this);
            state = CellState.Filled;

            // A piece reaching the last column becomes a dame
            if (!this.piece.isDame()) {
                if (this.piece.isUserSide()) {
                    // User-side pieces crown at column 7, the others at column 0; an existing
                    // dame is never reverted.
                    if (this.getPosition().column == 7) {
                        this.piece.setDame(true);
                    }
                } else {
                    if (this.getPosition().column == 0) {
                        this.piece.setDame(true);
                    }
                }
            }
        }
    }

    public void setState(CellState state) {
        this.state = state;
    }

    public Piece getPiece() {
        return piece;
    }

    public Position getPosition() {
        return position;
    }

    public boolean isDark() {
        // Dark when column and row have the same parity, e.g. (2,4) and (1,3) are dark, (1,2) is
        // light.
        return !((getPosition().column % 2 == 0) ^ (getPosition().row % 2 == 0));
    }

    @Override
    public String toString() {
        // Shows only the first letter of the state name, e.g. "P" for Playable.
        return String.format("%s - %s", position.toString(), state.toString().substring(0, 1));
    }

}
