/*
 * Unit tests of the draughts rules with no Android activity. board and load turn readable column
 * strings into a Board, marking dames after loading, and pos, piece and squares read results back.
 * The tests cover the start position, men's steps and forward capture chains, dames' long captures
 * and blocking, crowning on the far column, and the robot choosing a capture.
 */
package jeux.dames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import jeux.dames.action.AlphaBetaTurn;
import jeux.dames.action.UserTurn;
import jeux.dames.ai.MoveNode;
import jeux.dames.model.Move;
import jeux.dames.model.Piece;
import jeux.dames.model.Position;

/**
 * The rules as the game plays them: Board's move trees, UserTurn for a move and AlphaBetaTurn for
 * the robot.
 */
public class BoardTest {

    /**
     * A board from one string a column (column 0 first), one letter a row: U the user's man, O the
     * opponent's, D and K their dames; anything else is an empty square.
     */
    static Board board(boolean userTurn, String... columns) {
        Board board = load(new Board(), columns);
        board.setUserTurn(userTurn);
        return board;
    }

    /**
     * Column c, row r reads columns[c].charAt(r); short or missing strings leave empty squares.
     * loadBoard gets only 'U', 'O' and 'P', so the dames found are marked on their pieces
     * afterwards.
     */
    public static Board load(Board board, String... columns) {
        char[][] cells = new char[8][8];
        List<Position> dames = new ArrayList<>();
        for (int c = 0; c < 8; c++) {
            for (int r = 0; r < 8; r++) {
                char ch = c < columns.length && r < columns[c].length() ? columns[c].charAt(r) : '.';
                // For example 'K' at column 7, row 1 loads 'O' there and adds (7,1) to the dames.
                cells[c][r] = ch == 'U' || ch == 'D' ? 'U' : ch == 'O' || ch == 'K' ? 'O' : 'P';
                if (ch == 'D' || ch == 'K') {
                    dames.add(pos(c, r));
                }
            }
        }
        board.loadBoard(cells);
        for (Position dame : dames) {
            Board.cellOfCase(board, dame).getPiece().setDame(true);
        }
        return board;
    }

    public static Position pos(int column, int row) {
        Position p = new Position();
        p.column = column;
        p.row = row;
        return p;
    }

    static Piece piece(Board board, int column, int row) {
        return Board.cellOfCase(board, pos(column, row)).getPiece();
    }

    /**
     * Each move prints in the form the tests compare, such as (66) for column 6, row 6.
     */
    static List<String> squares(List<Move> moves) {
        List<String> list = new ArrayList<>();
        for (Move move : moves) {
            list.add(move.toString());
        }
        return list;
    }

    @Test
    public void startPositionHasTwelveMenASideOnDarkSquares() {
        Board board = new Board();
        board.loadStartPosition();
        assertEquals(12, board.getUserPieces().size());
        assertEquals(12, board.getOppoPieces().size());
        for (Piece p : board.getUserPieces()) {
            assertTrue(p.getSquare().isDark() && p.getSquare().getPosition().column <= 2);
        }
        // Only the front men can step, two ways each but at the edge.
        assertEquals(4, board.findMovablePieces().size());
        // Four front men at two steps each, less the one the board's edge blocks, give 7 leaves.
        assertEquals(7, board.getBestLeaves(board.findMovablePieces()).size());
    }

    @Test
    public void manStepsAndChainsCapturesForwardOnly() {
        Board board = board(true,
                "........",
                ".O......",
                "..U.....",
                "...O....",
                "........",
                ".....O..");
        // The user's man is on (2,2), the opponent's on (1,1), (3,3) and (5,5): jumping (3,3)
        // lands on (4,4), then jumping (5,5) lands on (6,6).
        List<Move> leaves = board.getBestLeaves(board.findMovablePieces());
        // The two-piece chain wins; the backward capture over (1,1) is not offered.
        assertEquals("[(66)]", squares(leaves).toString());
        // depth counts the captures in the chain, here 2; a plain step has depth 0.
        assertEquals(2, leaves.get(0).depth);

        // UserTurn plays from the start square to the last landing square and removes each piece
        // jumped on the way.
        UserTurn turn = new UserTurn(board, pos(2, 2), pos(6, 6));
        turn.compute();
        assertTrue(piece(board, 6, 6).isUserSide());
        assertNull(piece(board, 2, 2));
        assertNull(piece(board, 3, 3));
        assertNull(piece(board, 5, 5));
        // Each captured piece leaves the board and its side's list.
        assertEquals(1, board.getOppoPieces().size());
        assertEquals(board.getOppoPieces().get(0), piece(board, 1, 1));
    }

    @Test
    public void plainStepsAreKeptWhenNothingCaptures() {
        Board board = board(true, "U.......");
        List<Move> leaves = board.getBestLeaves(board.findMovablePieces());
        assertEquals("[(11)]", squares(leaves).toString());
        assertEquals(0, leaves.get(0).depth);
    }

    @Test
    public void dameCapturesFromAfarAndLandsAnywherePastThePiece() {
        Board board = board(true,
                "D.......",
                "........",
                "........",
                "...O....");
        MoveNode root = new MoveNode();
        root.setBoard(board);
        // One level of expansion lists every landing square past (3,3) up to the board's edge,
        // farthest first.
        Board.expandTree(root, 1);
        List<String> landings = new ArrayList<>();
        for (MoveNode child : root.getChildren()) {
            landings.add(child.getTo().toString());
        }
        assertEquals("[(77), (66), (55), (44)]", landings.toString());

        new UserTurn(board, pos(0, 0), pos(5, 5)).compute();
        assertTrue(piece(board, 5, 5).isDame());
        assertNull(piece(board, 3, 3));
        assertTrue(board.getOppoPieces().isEmpty());
    }

    @Test
    public void dameIsBlockedByItsOwnPiece() {
        // The user's own man on (1,1) stands between the dame and (3,3), so no leaf captures and
        // every depth is 0.
        Board board = board(true,
                "D.......",
                ".U......",
                "........",
                "...O....");
        for (Move leaf : board.getBestLeaves(board.findMovablePieces())) {
            assertEquals(0, leaf.depth);
        }
    }

    @Test
    public void menAreCrownedOnTheFarColumn() {
        Board user = board(true, "", "", "", "", "", "", "U.......");
        // The user's man steps from (6,0) to (7,1), the far column for the user.
        new UserTurn(user, pos(6, 0), pos(7, 1)).compute();
        assertTrue(piece(user, 7, 1).isDame());

        Board robot = board(false, "", ".O......");
        // With userTurn false the opponent moves; its man from (1,1) reaches column 0 and is
        // crowned.
        new UserTurn(robot, pos(1, 1), pos(0, 0)).compute();
        assertTrue(piece(robot, 0, 0).isDame());
        // Stepping on the last column of the other side crowns nothing.
        assertFalse(piece(board(true, "U......."), 0, 0).isDame());
    }

    @Test
    public void robotTakesTheCaptureOnOffer() {
        Board board = board(true,
                "........",
                "........",
                "........",
                "........",
                "....U...",
                ".....O..",
                "......O.");
        // false makes it play the opponent's side; the only capture, (5,5) over (4,4) to (3,3),
        // takes the user's last man.
        AlphaBetaTurn robot = new AlphaBetaTurn(board, false, 3);
        robot.compute();
        assertEquals(1, robot.removedCount);
        assertEquals("(55)", robot.getFrom().toString());
        assertEquals("(33)", robot.getTo().toString());
        assertTrue(board.getUserPieces().isEmpty());
        assertNull(piece(board, 4, 4));
        assertFalse(piece(board, 3, 3).isUserSide());
    }
}
