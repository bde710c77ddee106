/*
 * Displays an 8x8 checkers board as a grid of CaseView cells and binds each cell to the matching
 * cell model of a Board. The constructor inflates and sizes the grid, then initBoard or resetBoard
 * creates the Board and attaches its cells. Until one of them runs, boardData is null, so
 * getMoves, highlightMoves and reset need it first. Cell clicks come in through onCaseClicked and
 * are forwarded to the GameListener, which also gets onTurn through notifyBoardListener. Move
 * trees from the Board drive highlighting: leaves are traced back through parent links, and resets
 * walk children or leaf lists.
 */
package jeux.dames;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.listener.GameListener;
import jeux.dames.model.Move;
import jeux.dames.model.Position;
import jeux.dames.util.Callbacks;
import jeux.dames.util.DisplayUtils;
import jeux.dames.util.Logger;

@SuppressLint("DefaultLocale")
public class BoardView extends LinearLayout implements CaseViewListener, Callbacks {
    private Board boardData;
    /**
     * Outer index follows the row loop in setupCases, inner index the column; both run from 0 to
     * 7.
     */
    private List<List<CaseView>> caseViews = new ArrayList<List<CaseView>>();//keeps list of ViewLines
    //listener notified of case clicks and turns
    private GameListener boardListener;

    public BoardView(Context context)                           {   this(context, null);                    }
    //constructor
    public BoardView(Context context, AttributeSet attrs)   {
        super(context, attrs);
        caseViews.clear();
        setupCases();
        // In edit mode the board is bound right away, so the layout preview shows the preview
        // position without a game calling initBoard.
        if(isInEditMode())
            initBoard();
    }
    //private methods
    private void setupCases() {
        //add result as child to this view
        LayoutInflater.from(getContext()).inflate(R.layout.view_board, this, true);
        //get table layout
        ViewGroup tableLayout = (ViewGroup)findViewById(R.id.table);
        //set cell size
        float cellSize = 0f;
        // Each cell takes an eighth of the first value from getScreenSize, so 1080 gives 135 px;
        // the layout editor uses a fixed 45 dp instead.
        if(!isInEditMode()) cellSize=DisplayUtils.getScreenSize(getContext())[0] / 8f;
        else cellSize=DisplayUtils.dpToPx(getResources(), 45f);
        for(int row = 0; row <= 7; row++){//init for all cells
            ViewGroup currentRow = (ViewGroup)(tableLayout.getChildAt(7 - row));//rows are filled from the bottom up
            List<CaseView> caseViewsLine = new ArrayList<CaseView>();
            caseViews.add(caseViewsLine);

            for(int col = 0; col <= 7; col++){
                CaseView cell = new CaseView(getContext());
                caseViewsLine.add(cell);
                cell.setOnCaseClickListener(this);
                currentRow.addView(cell);
                ViewGroup.LayoutParams lp = cell.getLayoutParams();
                // The int cast truncates, so 1082 / 8 = 135.25 gives 135 px cells and leaves 2 px
                // unused.
                lp.width = (int)cellSize; lp.height = (int)cellSize;
            }
        }
        //set table size
        ViewGroup.LayoutParams lp = tableLayout.getLayoutParams();
        // The table uses the truncated cell size times 8 so it matches its cells exactly, e.g. 135
        // * 8 = 1080.
        lp.width = ((int)cellSize) * 8;
        lp.height = ((int)cellSize) * 8;
    }
    //public methods
    public List<CaseView> toCaseViews(List<Move> positions){
        List<CaseView> cells = new ArrayList<CaseView>();
        // Moves that are not expanded are skipped, so the result can be shorter than the input
        // list.
        for(Move position: positions) if(position.isExpanded()) cells.add(getCaseView(position.square));
        return cells;
    }
    public CaseView getCaseView(CaseModel cell){
        return getCaseView(cell.getPosition());
    }
    public CaseView getCaseView(Position position){
        return (caseViews.get(position.column)).get(position.row);
    }

    public void reset(){
        for(int y = 0; y <= 7; y++){
            for(int x = 0; x <= 7; x++){
                //detach model from cell
                caseViews.get(y).get(x).setCaseData(null);
            }
        }
        // Cells are detached first so no view keeps a model of the cleared board; afterwards
        // boardData stays null until initBoard or resetBoard runs.
        boardData.clear();
        boardData = null;
    }

    @Override
    public void onCaseClicked(CaseView cell) {
        // Logs row then column with no separator, so row 3 column 4 prints Case[34].
        Logger.logInfo(String.format("Case[%d%d] clicked.", cell.getCoordinates().row, cell.getCoordinates().column));
        if (boardListener != null)
            boardListener.onCaseSelected(cell);
    }
    public void resetMoveHighlights(Move move){
        if(move != null){
            // Resets the colour of every descendant of move, depth first; the square of the move
            // passed in keeps its colour.
            for(Move nextMove : move.children){
                getCaseView(nextMove.square).resetColor();
                resetMoveHighlights(nextMove);
            }
        }
    }
    public void initBoard(){
        //open virtual board
        boardData = new Board();
        if(isInEditMode()) boardData.loadBoard(PREVIEW_BOARD);
        else boardData.loadStartPosition();

        //match cases
        for(int y = 0; y <= 7; y++){
            for(int x = 0; x <= 7; x++){
                //update state and piece of cell
                caseViews.get(y).get(x).setCaseData(boardData.getCells().get(y).get(x));
            }
        }
    }
    public void resetCaseColors(List<Move> leaves){
        // Only expanded leaves are reset; their ancestors keep any colour set by highlightPath.
        for(Move leaf : leaves)
            if(leaf.isExpanded())
                getCaseView(leaf.square).resetColor();
    }
    public void highlightMoves(Move position){
        if(position != null){
            //initialize list of possible moves
            List<Move> moves = boardData.getLeavesFrom(position);
            // Each leaf's path is coloured from the leaf back to the root, so squares shared by
            // several paths are coloured more than once.
            for(int i = 0; i < moves.size(); i++)
                highlightPath(moves.get(i));
        }
    }
    public void notifyBoardListener(){
        if(boardListener != null) boardListener.onTurn();
    }
    public void highlightPath(Move position){
        Move currentPosition = position;
        // Follows parent links until the root, whose parent is null, colouring each square on the
        // way.
        while(currentPosition != null){
            getCaseView(currentPosition.square).highlightMove();
            currentPosition = currentPosition.parent;
        }
    }
    public List<Move> getMoves(){
        return boardData.findMovablePieces();
    }

    public Board resetBoard(){
        //open virtual board
        boardData = new Board();

        //match cases
        for(int y = 0; y <= 7; y++){
            for(int x = 0; x <= 7; x++){
                CaseView caseView = caseViews.get(y).get(x);
                //update cell view settings
                CaseModel cell = boardData.getCells().get(y).get(x);
                // Dark squares become Playable and light ones White; unlike initBoard, no start
                // position is loaded here.
                if(cell.isDark()) cell.setState(CellState.Playable);
                else cell.setState(CellState.White);
                caseView.setCaseData(cell);
            }
        }
        return boardData;
    }

    public Board getBoardData(){
        return boardData;
    }
    public void setOnBoardListener(GameListener boardListener){
        this.boardListener = boardListener;
    }
}
