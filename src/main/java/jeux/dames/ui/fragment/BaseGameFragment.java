/*
 * Runs one draughts match screen and its series of games. A tap reaches onCaseSelected, which
 * first picks a movable piece from possibleMoves and then a destination in that piece's move tree.
 * executeMove then moves the piece, removes captured pieces along the path and calls endTurnCheck.
 * endTurnCheck runs the draw countdown, decides a win or loss, flips the turn and hands control
 * back to GameManager. onTurnStarted rebuilds possibleMoves and movableCaseViews for each new turn
 * and records a SearchState; currentTurn and previousTurn carry the nfokh and koul flags from one
 * turn to the next. onShow binds gameController, gameSettings and boardView and must run before
 * startGame or any tap handling; onMatchResult scores each game and shows the replay dialog or an
 * interstitial ad.
 */
package jeux.dames.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.Board;
import jeux.dames.BoardView;
import jeux.dames.CaseView;
import jeux.dames.R;
import jeux.dames.manager.GameManager;
import jeux.dames.manager.GameState;
import jeux.dames.manager.PlayerType;
import jeux.dames.manager.Settings;
import jeux.dames.listener.GameListener;
import jeux.dames.model.Move;
import jeux.dames.model.Piece;
import jeux.dames.model.SearchState;
import jeux.dames.util.Logger;

public abstract class BaseGameFragment extends BaseFragment implements View.OnClickListener, GameListener, GameCallback {

    /**
     * True while two capture paths end on the tapped case; the next tap on confusionCaseA or
     * confusionCaseB picks selectedPaths[0] or selectedPaths[1].
     */
    private boolean pathConfusion;
    private List<Move> selectedPaths = new ArrayList<>();
    private CaseView confusionCaseA;
    private CaseView confusionCaseB;
    private Move lastLeafPath;
    private InterstitialAd interstitialAd;

    /**
     * When true, board taps place new pieces instead of moving them; setupRedSelected chooses the
     * user side (true) or the opponent side.
     */
    private boolean setupMode;
    private boolean setupRedSelected;

    protected Settings gameSettings;
    /**
     * Floats because a draw adds 0.5 to each side.
     */
    protected float userScore;
    protected float oppScore;
    AlertDialog resultDialog;
    /**
     * Counts every result; on even counts the interstitial ad is shown instead of the dialog, if
     * it is loaded.
     */
    private int resultCount;

    protected Board gameEngine;
    protected GameManager gameController;
    protected BoardView boardView;

    private TextView countdownView;
    private ImageView oppIconView;
    private ImageView userIconView;
    private TextView userScoreView;
    private TextView oppScoreView;
    private TextView matchesView;

    private TextView userDrawCountdownView;
    private TextView oppDrawCountdownView;

    /**
     * Turn records: currentTurn is being played, previousTurn holds the nfokh flag and piece that
     * undoKoul reads.
     */
    protected SearchState previousTurn;
    private SearchState currentTurn;

    /**
     * Number of the owning side's turns without a capture before a forced draw.
     */
    public final int drawCountdownStart=20;
    /**
     * The draw countdown can only start when the total number of pieces on the board is this value
     * or lower.
     */
    public final int maxPiecesForDraw=5;
    /**
     * Exactly this many leaves on one case opens a path choice; three or more only flash the case.
     */
    public final int pathConfusionLimit=2;

    /**
     * Set to 0 after a win and 1 after a loss, and toggled on a draw; passed to
     * gameController.start and used to break ties when choosing the countdown owner.
     */
    private int lastResult;
    /**
     * Consecutive turn ends in which the total piece count did not change.
     */
    private int unchangedTurnCount;
    private int previousPieceCount;
    private boolean drawCountdownActive;
    private int drawCountdown=drawCountdownStart;
    /**
     * True when the user's turns decrement drawCountdown, false when the opponent's turns do.
     */
    private boolean countdownForUser;


    /**
     * Root move trees for the side to move, rebuilt at each turn start; movableCaseViews holds
     * their starting cases.
     */
    List<Move> possibleMoves;
    private List<CaseView> movableCaseViews;
    /**
     * Case of the currently chosen piece, or null when none is chosen; getSelectedPath depends on
     * it.
     */
    private CaseView selectedCaseView;

    Handler handler = new Handler();

    /**
     * Works only during the opponent's turn, so the piece removed by undoKoul belongs to the side
     * that moved just before.
     */
    private void tryNfokhOppo() {
        if (gameController.isUserTurn()) {
            Logger.logInfo("Not your turn !");
        } else {
            undoKoul();
        }
    }

    /**
     * Works only during the user's turn; the mirror of tryNfokhOppo.
     */
    private void tryNfokhUser() {
        if (!gameController.isUserTurn()) {
            Logger.logInfo("Not your turn !");
        } else {
            undoKoul();
        }
    }

    /**
     * Searches the subtree of {@code node} for the node whose case view is {@code to}.
     */
    private Move findPathToCase(CaseView to, Move node) {
        // Depth-first over the children in order; the first match wins. The result is null when no
        // descendant's case is `to`, including when the node has no children.
        Move target = null;
        for (Move m : node.children) {
            target = m;
            if (m.toCaseView(boardView) != to) {
                // A null from the recursion lets the loop try the next sibling.
                target = findPathToCase(to, m);
            }

            if (target != null)
                break;
        }

        return target;
    }

    /**
     * Requires selectedCaseView to hold the moving piece and selectedLeaf to be a node of its
     * tree. The board data changes first, then the views.
     */
    private void executeMove(Move selectedLeaf) {
        //check weather it's Nfokh or a simple move
        if (gameSettings.isNeffakh()) {
            // Counts the captures this path really makes; checkNfokhTurn compares it with the best
            // available depth before the board changes.
            int captureCount = gameEngine.countDistinctCaptures(selectedLeaf);
            checkNfokhTurn(captureCount);
        }

        //Set move current piece to new pos
        selectedLeaf.toCaseView(boardView).getCaseData().setPiece(selectedCaseView.getCaseData().getPiece());
        selectedCaseView.getCaseData().setPiece(null); //Clear piece src
        selectedCaseView.clearCase(); //Clear view src
        selectedLeaf.toCaseView(boardView).showPiece(); //show piece dest

        //Clear all captured opp pieces
        Move node = selectedLeaf.parent;
        // Walks parent links from the leaf's parent up to the root. Each case on that chain
        // holding a piece that isUserPiece rejects is a capture and is cleared in the view, the
        // engine and the case data.
        do {
            Piece currentPiece = node.toCaseView(boardView).getCaseData().getPiece();
            if (node != null && currentPiece != null && !gameEngine.isUserPiece(currentPiece)) {
                node.toCaseView(boardView).clearCase();
                Board.removePiece(gameEngine, currentPiece);
                node.toCaseView(boardView).getCaseData().setPiece(null);
            }
            node = node.parent;
        } while (node != null);
        // Saved so the next turn start can reset and then highlight this end case.
        currentTurn.setCurrentMove(selectedLeaf);

        selectedLeaf.toCaseView(boardView).highlightSelected();
        endTurnCheck();
    }

    void loadInterstitialAd(){
        AdRequest adRequest= new AdRequest.Builder().addTestDevice("8B3306580169EF579047C90772E98561").build();
        interstitialAd.loadAd(adRequest);

    }

    private void resetCounters(){
        drawCountdown=drawCountdownStart;
        drawCountdownActive=false;
        countdownForUser=false;
        unchangedTurnCount=0;
    }

    /**
     * Falls back to the plain number when the setting has no matching label.
     */
    private String getMatchesLabel(){
        // matches_values and matches_labels are parallel arrays: the label at the same index is
        // used. If the number is not listed, the raw number is shown.
        String[] values=getResources().getStringArray(R.array.matches_values);
        String numberOfMatches=""+gameSettings.getNumberOfMatches();
        for (int i=0;i<values.length;i++) {
            if(values[i].equals(""+gameSettings.getNumberOfMatches())){
                numberOfMatches=getResources().getStringArray(R.array.matches_labels)[i];
                break;
            }
        }
        return numberOfMatches;
    }

    /**
     * One condition for starting the draw countdown; false as soon as either side has no dame.
     */
    private boolean bothSidesHaveDames(){
        int userDames=0,oppDames=0;
        for (int i=0;i<gameEngine.getUserPieces().size();i++)
            if (gameEngine.getUserPieces().get(i).isDame())
                userDames++;
        for (int i=0;i<gameEngine.getOppoPieces().size();i++)
            if (gameEngine.getOppoPieces().get(i).isDame())
                oppDames++;
        return (oppDames > 0 && userDames > 0);
    }

    /**
     * Does nothing when no path choice is pending.
     */
    private void clearPathChoice(){
        if (pathConfusion) {
            confusionCaseA.hideHint();
            confusionCaseB.hideHint();
            confusionCaseA=null;
            confusionCaseB=null;
            pathConfusion=false;
        }
    }

    /**
     * Finds the root move of the selected piece inside possibleMoves; null when no piece is
     * selected.
     */
    private Move getSelectedPath(){
        return (selectedCaseView==null?null:boardView.getBoardData().findNodeBySquare(possibleMoves, selectedCaseView.getCaseData()));
    }

    /**
     * Resets the draw counters before scoring, so the next game starts with a fresh countdown.
     * Both the draw button and a countdown reaching zero end here.
     */
    private void offerDraw(){
        resetCounters();
        onMatchResult(GameResult.Draw);
    }

    /**
     * Both scores are reset to white first, so only a strict leader is shown in goldenrod; equal
     * scores stay white.
     */
    final void updateScoreViews(){
        userScoreView.setText(getUserScoreText());
        oppScoreView.setText(getOppScoreText());
        userScoreView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        oppScoreView.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
        if(userScore>oppScore)
            userScoreView.setTextColor(ContextCompat.getColor(getContext(),R.color.goldenrodColor));
        else if(userScore<oppScore)
            oppScoreView.setTextColor(ContextCompat.getColor(getContext(),R.color.goldenrodColor));
    }

    /**
     * Acts only during the user's turn and makes the side to move play a best capture.
     */
    private void tryKoulOppo() {
        if (!gameController.isUserTurn()) {
            Logger.logInfo("Can't execute Koul action at your turn !");
        } else {
            performKoul();
        }
    }


    /**
     * Acts only during the opponent's turn; the mirror of tryKoulOppo.
     */
    private void tryKoulUser() {
        if (gameController.isUserTurn()) {
            Logger.logInfo("Can't execute Koul action at your turn !");
        } else {
            performKoul();
        }
    }

    @Override
    public void onTurn() {
        Logger.logDebug("+++ onBoardInitAnimationEnd +++");
        Logger.logDebug("+++ START GAME +++");
        onMoveDone();
        gameController.getCurrentPlayer().startTurn();
    }

    @Override
    public void onCaseSelected(final CaseView selectedView) {
        Piece piece = selectedView.getCaseData().getPiece();

        // In setup mode every tap places a piece and no move is attempted.
        if (applySetupPiece(selectedView))
            return;

        if (piece != null && gameEngine.isUserPiece(piece)) { //Case select your own piece
            clearPathChoice();

            // A new piece can be picked when nothing is selected yet. With ydak a selection
            // cannot be switched to another piece.
            if (selectedCaseView == null || (selectedCaseView != selectedView && !gameSettings.isYdak())) {
                // Only pieces that have at least one move can be chosen; any other piece flashes.
                if (movableCaseViews.contains(selectedView)) {
                    Logger.logInfo("Piece Selected");
                    // Clears the highlights of the old selection while getSelectedPath still
                    // returns its tree.
                    boardView.resetMoveHighlights(getSelectedPath());
                    if (selectedCaseView != null) {
                        selectedCaseView.resetColor();
                    }
                    selectedCaseView = selectedView;
                    Move moveSequence = this.getSelectedPath();
                    selectedCaseView.highlightMove();
                    this.boardView.highlightMoves(moveSequence);
                } else {
                    Logger.logInfo("can not move.");
                    selectedView.flashWrong();
                }
            }
            else if (selectedCaseView != selectedView && gameSettings.isYdak()) {
                Logger.logInfo("can not move.");
                selectedView.flashWrong();
            } else if (selectedCaseView == selectedView) {
                Move selectedLeaf = getSelectedPath();

                //check weather it's a leaf or not
                List<Move> leaves = new ArrayList<>();
                Move actualLeaf = null;
                Board.collectLeaves(selectedLeaf, leaves);
                for (Move leaf : leaves) {
                    if (leaf.square == selectedCaseView.getCaseData()) {
                        actualLeaf = leaf;
                        break;
                    }
                }

                if (actualLeaf != null) {
                    executeMove(actualLeaf);
                } else if (!gameSettings.isYdak()) {
                    Logger.logInfo("Piece Unselected");
                    boardView.resetMoveHighlights(getSelectedPath());
                    selectedCaseView.resetColor();
                    selectedCaseView = null;
                }
            }
        }
        else if (piece == null || gameEngine.isUserPiece(piece)) { //Case empty
            Logger.logInfo("Case Selected");
            // A pending path choice takes the tap before any new search.
            if (pathConfusion) {
                handlePathChoice(selectedView);
            } else if (selectedCaseView != null) {
                Move selectedLeaf = this.getSelectedPath();

                //check weather it's a leaf or not
                List<Move> leaves = new ArrayList<>();
                // After Koul, or with the koul rule, only the best-scoring leaves are offered.
                // Otherwise every leaf is offered.
                if (currentTurn.koul || gameSettings.isKoul()) {
                    leaves = this.boardView.getBoardData().getLeavesFrom(selectedLeaf);
                } else {
                    Board.collectLeaves(selectedLeaf, leaves);
                }

                //convert leaf cases to case views & check existence of this selected case view
                selectedPaths.clear();
                // Keeps every offered leaf that ends on the tapped case; the count decides what
                // happens next.
                for (Move leaf : leaves) {
                    CaseView caseView = leaf.toCaseView(boardView);
                    if (caseView == selectedView) {
                        selectedPaths.add(leaf);
                    }
                }

                if (selectedPaths.size() == 1) {
                    Logger.logInfo("A Leaf");
                    executeMove(selectedPaths.get(0));
                    lastLeafPath = selectedPaths.get(0);
                } else if (selectedPaths.size() == pathConfusionLimit) {
                    Logger.logInfo("Path Confusion");
                    boardView.resetMoveHighlights(selectedLeaf);
                    pathConfusion = true;
                    Move leafA = selectedPaths.get(0), leafB = selectedPaths.get(1);
                    boardView.highlightPath(selectedPaths.get(0));
                    boardView.highlightPath(selectedPaths.get(1));
                    List<Move> pathA = new ArrayList<>(), pathB = new ArrayList<>();
                    // Builds each path from root to leaf by prepending parents.
                    for (Move node = leafA; node != null; node = node.parent)
                        pathA.add(0, node);
                    for (Move node = leafB; node != null; node = node.parent)
                        pathB.add(0, node);
                    // Both paths are read from the moving piece, so paths of different lengths
                    // line up; they split at the first case where they differ.
                    int split = 0;
                    // Stops one short of the shorter length, so split stays a valid index in both
                    // lists. Example: root, X, Y, Z against root, X, W gives split 2.
                    while (split < Math.min(pathA.size(), pathB.size()) - 1
                            && pathA.get(split).toCaseView(boardView) == pathB.get(split).toCaseView(boardView))
                        split++;
                    // the first empty case of each path past the point where both paths split
                    // becomes its choice, since a captured piece's case can't be tapped
                    for (int i = pathA.size() - 1; i >= split; i--)
                        if (pathA.get(i).square.getPiece() == null)
                            this.confusionCaseA = pathA.get(i).toCaseView(boardView);
                    for (int i = pathB.size() - 1; i >= split; i--)
                        if (pathB.get(i).square.getPiece() == null)
                            this.confusionCaseB = pathB.get(i).toCaseView(boardView);
                    // Both choice cases are marked; handlePathChoice maps the next tap to a path.
                    confusionCaseA.showHint();
                    confusionCaseB.showHint();
                } else if (selectedPaths.size() == 0) {
                    selectedLeaf = findPathToCase(selectedView, this.getSelectedPath());
                    if (selectedLeaf != null) {
                        // A dame can stop on any node of its path.
                        if (selectedCaseView.getCaseData().getPiece().isDame()) {
                            executeMove(selectedLeaf);
                        } else if (gameSettings.isNeffakh()) {
                            // After Koul only best leaves count: each one is walked up through
                            // empty cases until the tapped case is found. The walk stops at the
                            // first occupied case, which is a captured piece or the mover's own
                            // start. A later leaf overwrites an earlier match.
                            if (currentTurn.koul) {
                                leaves = boardView.getBoardData().getLeavesFrom(getSelectedPath());
                                Move bestLeaf = null;
                                for (Move leaf : leaves) {
                                    Move tempNode = leaf;
                                    while (tempNode.toCaseView(boardView).getCaseData().getPiece() == null) {
                                        if (tempNode.toCaseView(boardView) == selectedView) {
                                            bestLeaf = tempNode;
                                            break;
                                        }
                                        tempNode = tempNode.parent;
                                    }
                                }
                                if (bestLeaf != null) {
                                    executeMove(bestLeaf);
                                } else {
                                    selectedView.flashSelection();
                                }
                            } else {
                                executeMove(selectedLeaf);
                            }
                        }
                    } else {
                        selectedView.flashSelection();
                    }
                } else {
                    selectedView.flashSelection();
                }
            } else {
                Logger.logInfo("No Selected Piece");
            }
        }
    }

    protected void performJump(Move src, Move dest) {
        // Only redraws views from their case data, so the board data must already hold the move.
        // It then records dest as this turn's move, as executeMove does.
        src.toCaseView(boardView).refreshCase();
        dest.toCaseView(boardView).refreshCase();
        Move node = dest.parent;
        do {
            CaseView view = node.toCaseView(boardView);
            view.refreshCase();
            node = node.parent;
        } while (node != null);
        currentTurn.setCurrentMove(dest);
        dest.toCaseView(boardView).highlightSelected();
    }

    // shows the replay dialog at the end of each game
    protected void onMatchResult(GameResult matchResult) {
        Logger.logInfo(matchResult.toString());

        String title="";
        switch (matchResult) {
            case Win:
                userScore+=1;
                // lastResult follows the winner: 0 for the user, 1 for the opponent.
                lastResult =0;
                title=getContext().getString(R.string.you_win);
                break;
            case Lose:
                oppScore+=1;
                lastResult =1;
                title=getContext().getString(R.string.you_lose);
                break;
            case Draw:
                userScore+=0.5f;
                oppScore+=0.5f;
                // A draw flips lastResult, for example from 0 after a win to 1.
                lastResult=(lastResult==0?1:0);
                title=getContext().getString(R.string.draw);
                break;
        }

        // Sends one analytics event per game, labelled with the result.
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("InGame")
                .setAction("MatchResult")
                .setLabel(matchResult.toString()).build());

        updateScoreViews();

        // 0 matches means an unlimited series. The series ends once either score reaches the number
        // of matches; for example, with 3 a score of 3 : 1.5 ends it.
        int numberOfMatches =gameSettings.getNumberOfMatches();
        boolean matchesDone = false;
        numberOfMatches=(numberOfMatches==0?Integer.MAX_VALUE:numberOfMatches);
        // Compared with float scores, so with 3 matches a score of 2.5 keeps the series going.
        if ((numberOfMatches <= userScore)
                || (numberOfMatches <= oppScore)) {
            matchesDone = true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String message = getUserScoreText()+" : "+getOppScoreText()+getContext().getString(R.string.continuer);

        if (matchesDone) {
            // When a draw ends the series, the title goes to the overall leader; equal totals keep
            // the draw title.
            if(matchResult == GameResult.Draw){
                if (userScore > oppScore)
                    title = (getContext().getString(R.string.you_win));
                else if (userScore < oppScore)
                    title = (getContext().getString(R.string.you_lose));
            }
            builder.setTitle(title);
            message = getContext().getString(R.string.rejouer);
        }

        builder.setMessage(message);
        // Not cancelable, so one of the two buttons must be pressed to go on.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,new RestartListener(this,matchesDone));
        builder.setNegativeButton(R.string.no,new QuitListener(this));

        resultDialog=builder.create();

        // Example: results 1 and 3 show the dialog; results 2 and 4 show the ad if it is loaded,
        // otherwise the dialog.
        resultCount++;
        if(resultCount %2==0 && interstitialAd.isLoaded())
            interstitialAd.show();
        else {
            resultDialog.show();
        }

    }

    /**
     * captureCount is the number of captures actually made. If the best path is deeper, the move is
     * marked so that the opponent can later remove the root piece of that path.
     */
    protected void checkNfokhTurn(int captureCount) {
        // Only the first best leaf's depth is compared. Example: best depth 3 with 1 capture made
        // gives nfokh true.
        List<Move> paths = boardView.getBoardData().getBestLeaves(possibleMoves);
        boolean isNfokh = (paths.get(0).depth > captureCount);
        Logger.logInfo("Nfakh : " + isNfokh);
        currentTurn.nfokh = isNfokh;
        if (isNfokh) {
            // Runs before executeMove moves the piece, so the root case still holds the piece that
            // had the best capture.
            Move root = paths.get(0);
            while (root.parent != null)
                root = root.parent;
            currentTurn.piece = root.toCaseView(boardView).getCaseData().getPiece();
        }
    }

    @Override
    public void onBack() {
        // Asks before quitting; "no" only closes the dialog.
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setIcon(android.R.drawable.ic_dialog_alert);
        adb.setMessage(R.string.quit);
        adb.setPositiveButton(R.string.yes, new DialogCancelListener(this));
        adb.setNegativeButton(R.string.no,null);
        adb.create().show();
    }

    @Override
    public void onReady() {
        // Drops both turn records and clears the board so the next start begins with no highlights
        // left over.
        currentTurn = null;
        previousTurn = null;
        boardView.reset();
        gameController.setState(GameState.NONE);
    }

    /**
     * Shows the setup page, then runs GameReadyTask after 300 ms.
     */
    protected void quitToSetupPage(){
        getMainControler().showSetupPage();
        new Handler().postDelayed(new GameReadyTask(this), 300);
    }

    protected void startGame(){
        // The order matters: gameEngine is taken from the board only after initBoard.
        // previousPieceCount becomes the baseline for draw detection.
        resetCounters();
        gameController.setState(GameState.INIT);
        boardView.initBoard();
        gameEngine = boardView.getBoardData();
        gameController.start(this, gameEngine, lastResult);
        boardView.notifyBoardListener();
        previousPieceCount=gameEngine.getUserPieces().size()+gameEngine.getOppoPieces().size();
        // A countdown from the previous game may have replaced an icon, so the icons are restored
        // and the draw views hidden.
        hide(userDrawCountdownView,oppDrawCountdownView,findViewById(R.id.btn_draw));
        show(userIconView,oppIconView);
        updateOpponentIcon();
    }

    @Override
    public void onShow() {
        // A new series starts at 0 : 0.
        userScore=0;
        oppScore=0;
        updateScoreViews();
        gameController = GameManager.getInstance();
        gameSettings = gameController.getSettings();

        matchesView.setText(getMatchesLabel());
        boardView = (BoardView) findViewById(R.id.board_view);
        boardView.setOnBoardListener(this);
        findViewById(R.id.btn_draw).setOnClickListener(this);
        setClickListeners(findViewById(R.id.clear), findViewById(R.id.red), findViewById(R.id.black), findViewById(R.id.ok), findViewById(R.id.btn_gameState));
        hide(findViewById(R.id.btn_draw));
        // The two nfokh and two koul buttons exist only under the neffakh rule.
        if (gameSettings.isNeffakh()) {
            show(findViewById(R.id.btn_nfokh), findViewById(R.id.btn_nfokh_oppo), findViewById(R.id.btn_koul), findViewById(R.id.btn_koul_oppo));
            setClickListeners(findViewById(R.id.btn_nfokh), findViewById(R.id.btn_nfokh_oppo), findViewById(R.id.btn_koul), findViewById(R.id.btn_koul_oppo));
        } else {
            hide(findViewById(R.id.btn_nfokh), findViewById(R.id.btn_nfokh_oppo), findViewById(R.id.btn_koul), findViewById(R.id.btn_koul_oppo));
        }
        // Who starts the first game follows the user-begins setting.
        lastResult =gameSettings.isUserBegins()?0:1;
        startGame();
    }

    protected void updateOpponentIcon(){
        // Picks the icon by difficulty; the Kabour player type replaces it.
        hide(findViewById(R.id.opp_icon_rounded));
        switch (gameSettings.getDifficulty()){
            case Easy:
                oppIconView.setImageResource(R.drawable.ic_level_sharingan_easy);
                break;
            case Medium:
                oppIconView.setImageResource(R.drawable.ic_level_sharingan);
                break;
            case Difficult:
                oppIconView.setImageResource(R.drawable.ic_level_mangekyu);
                break;
            case Dragon:
                oppIconView.setImageResource(R.drawable.ic_level_rinnegan);
                break;
        }

        if(GameManager.getInstance().getPlayerType()== PlayerType.Kabour)
            oppIconView.setImageResource(R.drawable.ic_kabour);
    }

    protected void endTurnCheck() {
        boolean userTurn=gameController.isUserTurn();
        int oPieces=gameEngine.getOppoPieces().size();
        int uPieces=gameEngine.getUserPieces().size();

        //draw override
        if (!drawCountdownActive) {
            int currentPieceCount=oPieces+uPieces;
            if(currentPieceCount!=previousPieceCount){
                previousPieceCount=currentPieceCount;
                unchangedTurnCount=0;
            }else
                unchangedTurnCount++;

            // Example: two unchanged turns with 5 pieces or fewer, and a dame on each side, start
            // the countdown.
            if(unchangedTurnCount>=2 && currentPieceCount<=maxPiecesForDraw && bothSidesHaveDames()){
                drawCountdownActive =true;
                show(findViewById(R.id.btn_draw));
                // The side with fewer pieces owns the countdown. On a tie, lastResult 1 gives it
                // to the opponent and 0 to the user; countdownView points to the owner's text.
                if(uPieces<oPieces || (uPieces==oPieces && lastResult ==1)){
                    oppDrawCountdownView.setText(""+drawCountdown);
                    show(oppDrawCountdownView);
                    hide(oppIconView);
                    countdownView=oppDrawCountdownView;
                    countdownForUser=false;
                }else if(uPieces>oPieces || (uPieces==oPieces && lastResult ==0)){
                    userDrawCountdownView.setText(""+drawCountdown);
                    show(userDrawCountdownView);
                    hide(userIconView);
                    countdownView=userDrawCountdownView;
                    countdownForUser=true;
                }
            }
        }else{

            int currentPieceCount=oPieces+uPieces;
            // A capture during the countdown restarts it at drawCountdownStart.
            if(currentPieceCount!=previousPieceCount){
                previousPieceCount=currentPieceCount;
                drawCountdown=drawCountdownStart;
                countdownView.setText(""+drawCountdown);
            }else {
                // True when countdownForUser equals userTurn, so only the owner's turns count.
                // Example: owner user, user's turn, 20 goes to 19.
                if (!(countdownForUser ^ userTurn)) {
                    drawCountdown--;
                    countdownView.setText(""+drawCountdown);
                }

                if(drawCountdown==0){
                    // The draw ends the game: no further turn is played.
                    gameController.setState(GameState.END);
                    offerDraw();
                    return;
                }
            }

        }

        GameResult result = GameResult.Draw;
        // userTurn is read before the flip. A side to move with no movable piece loses, as does a
        // user with no pieces left.
        if (uPieces==0 || ((movableCaseViews.size()==0 && userTurn))) {
            result = GameResult.Lose;
            gameController.setState(GameState.END);
        } else if ((oPieces == 0)
                || (movableCaseViews.size()==0 && !userTurn)) {
            result = GameResult.Win;
            gameController.setState(GameState.END);
        }

        // Clears the selection before possibleMoves is emptied, because getSelectedPath reads it.
        boardView.resetMoveHighlights(getSelectedPath());
        boardView.resetCaseColors(possibleMoves);
        selectedCaseView = null;
        possibleMoves.clear();
        movableCaseViews.clear();
        gameEngine.setUserTurn(!gameEngine.getUserTurn());
        if (gameController.getState() == GameState.END) {
            onMatchResult(result);
        } else {
            gameController.play();
        }

    }

    @Override
    public void onMoveDone() {
        // The thinking view marks the opponent's turn; the user turn view marks the user's.
        hide(findViewById(R.id.oppo_turn_view));
        if(gameController.isUserTurn()){
            show(findViewById(R.id.user_turn_view));
            makeInvisible(findViewById(R.id.thinking_view));
        }else {
            show(findViewById(R.id.thinking_view));
            makeInvisible(findViewById(R.id.user_turn_view));
        }
    }

    /**
     * Prepares the turn that begins: Player.refresh calls it for each player whose turn it is.
     */
    @Override
    public void onTurnStarted() {
        Logger.logDebug("+++ START TURN +++");
        Logger.logDebug(gameController.isUserTurn()?"+++ USER TURN +++":"+++ OPPO TURN +++");
        // Syncs the board's turn flag with the controller before the moves are computed.
        gameEngine.setUserTurn(gameController.isUserTurn());

        possibleMoves = boardView.getMoves();
        this.movableCaseViews = boardView.toCaseViews(possibleMoves);

        // With no move, endTurnCheck settles the game at once.
        if (movableCaseViews.size() == 0) {
            endTurnCheck();
        } else {
            // The koul rule keeps only the best moves. A single forced choice is played
            // automatically after 300 ms.
            if (gameSettings.isKoul()) {
                List<Move> leaves = gameEngine.getBestLeaves(possibleMoves);
                if (leaves.size() > 0) {
                    /* Reset possible moves to the best leaves only */

                    possibleMoves.clear();
                    for (int i = 0; i < leaves.size(); i++) {
                        // Each best leaf is replaced by its tail node, and the tapable pieces are
                        // rebuilt from these.
                        possibleMoves.add(gameEngine.getTailNode(leaves.get(i)));
                    }

                    this.movableCaseViews = boardView.toCaseViews(possibleMoves);

                    if (leaves.size() == 1) {
                        new Handler().postDelayed(new ResultTask(this), 300);
                    }
                }
            }

            // Resets the highlight of the turn before last and highlights the end case of the turn
            // just played. The exceptions cover missing records, for example previousTurn is still
            // null on the second turn.
            if (currentTurn != null) {
                try {
                    previousTurn.getCurrentMove().toCaseView(boardView).resetColor();
                } catch (Exception e) {
                }

                previousTurn = currentTurn;

                try {
                    previousTurn.getCurrentMove().toCaseView(boardView).highlightSelected();
                } catch (Exception e) {
                }
            }

            currentTurn = new SearchState();
            currentTurn.setUserTurn(gameController.isUserTurn());
            // Numbered one after gameController.getLastScore().
            currentTurn.setCount(gameController.getLastScore() + 1);
            currentTurn.setMoves(possibleMoves);

            // Each turn start adds one record to the controller's history.
            gameController.addHistory(currentTurn);
        }
    }

    @Override
    public void onTurnChanged() {
        onTurnStarted();
    }

    /**
     * Does nothing here.
     */
    public void playOpponentMove() {
    }

    /**
     * Returns setupMode so onCaseSelected stops at once. Each tap creates a new piece at the
     * tapped column and row and adds it to the chosen side's list.
     */
    private boolean applySetupPiece(CaseView selectedView){
        //setup mode
        if(setupMode){
            if(setupRedSelected) {
                Piece piece = new Piece(selectedView.getCoordinates().column, selectedView.getCoordinates().row);
                piece.setUserSide(true);
                selectedView.getCaseData().setPiece(piece);
                selectedView.showPiece();
                boardView.getBoardData().getUserPieces().add(piece);
            }else{
                Piece piece = new Piece(selectedView.getCoordinates().column, selectedView.getCoordinates().row);
                piece.setUserSide(false);
                selectedView.getCaseData().setPiece(piece);
                selectedView.showPiece();
                boardView.getBoardData().getOppoPieces().add(piece);
            }
        }
        return setupMode;
    }



    private void handlePathChoice(CaseView selectedView){
        Logger.logInfo("Path Consufion");
        // Taps on any other case keep the choice pending; an empty case that no path reaches
        // flashes.
        if (selectedView == confusionCaseA)
            executeMove(selectedPaths.get(0));
        else if (selectedView == confusionCaseB)
            executeMove(selectedPaths.get(1));
        else{
            if (selectedView.getCaseData().getPiece() == null && findPathToCase(selectedView, getSelectedPath()) == null)
                selectedView.flashSelection();
            return; //don't clear too
        }

        clearPathChoice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.logDebug("+++ ON CREATE VIEW +++");
        // View fields are bound here, before onShow uses them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        userDrawCountdownView=(TextView)findViewById(R.id.txt_user_draw_countdown);
        oppDrawCountdownView=(TextView)findViewById(R.id.txt_opp_draw_countdown);
        userScoreView=(TextView)findViewById(R.id.user_score);
        oppScoreView=(TextView)findViewById(R.id.opp_score);
        matchesView=(TextView)findViewById(R.id.nb_of_matches);
        userIconView=(ImageView)findViewById(R.id.user_icon);
        oppIconView=(ImageView)findViewById(R.id.opp_icon);

        // The ad is created and its first load requested; AdClosedListener receives this fragment.
        interstitialAd=new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        interstitialAd.setAdListener(new AdClosedListener(this));
        loadInterstitialAd();
        return view;
    }

    private void setClickListeners(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_nfokh_oppo:
                tryNfokhOppo();
                break;
            case R.id.btn_koul_oppo:
                tryKoulOppo();
                break;
            case R.id.btn_nfokh:
                tryNfokhUser();
                break;
            case R.id.btn_koul:
                tryKoulUser();
                break;
            case R.id.btn_draw:
                offerDraw();
                break;
            case R.id.clear:
                boardView.reset();
                gameEngine = boardView.resetBoard();
            case R.id.red:
                setupRedSelected=true;
                break;
            case R.id.black:
                setupRedSelected=false;
                break;
            case R.id.ok:
                // Toggles setup mode. Leaving it recomputes the turn, so placed pieces get their
                // moves.
                setupMode=!setupMode;
                Button setButton= (Button)findViewById(R.id.ok);
                setButton.setText(setupMode?"OK":"SET");
                if (!setupMode)
                    onTurnChanged();
                break;
            case R.id.btn_gameState:
                // Hides the tools panel.
                findViewById(R.id.tools).setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Removes the piece that skipped its best capture on the previous turn.
     */
    void undoKoul() {
        // Acts only when the last turn skipped its best capture under neffakh. Clearing nfokh
        // makes a second press do nothing.
        if(previousTurn!=null && gameSettings.isNeffakh() && previousTurn.nfokh) {
            boardView.getCaseView(previousTurn.piece.getSquare()).clearCase();
            Piece piece = previousTurn.piece.getSquare().getPiece();
            Board.removePiece(gameEngine, piece);
            previousTurn.piece.getSquare().setPiece(null);
            boardView.getCaseView(previousTurn.piece.getSquare()).clearCase();
            previousTurn.nfokh = false;
            // Moves are computed again because the removed piece may change the captures on offer.
            possibleMoves = this.boardView.getMoves();
            this.movableCaseViews = boardView.toCaseViews(possibleMoves);
            currentTurn.setMoves(possibleMoves);
        }
    }

    public String getUserScoreText(){
        String scoreText;
        // Whole scores lose their decimals: 2.0 shows as "2", 1.5 as "1.5".
        if(userScore-(int)userScore>0){
            scoreText=""+userScore;
        }else{
            scoreText=""+(int)userScore;
        }
        return scoreText;
    }

    public String getOppScoreText(){
        String scoreText;
        if(oppScore-(int)oppScore>0){
            scoreText=""+oppScore;
        }else{
            scoreText=""+(int)oppScore;
        }
        return scoreText;
    }

    protected void performKoul() {
        Logger.logInfo("+++ Action Koul +++");
        // Sets the flag that makes onCaseSelected offer only best leaves.
        currentTurn.koul=true;
        possibleMoves = boardView.getMoves();
        List<Move> leaves = boardView.getBoardData().getBestLeaves(possibleMoves);
        movableCaseViews.clear();
        // Only the roots of the best leaves stay movable, each one once.
        for (Move targetNode : leaves) {
            Move root = targetNode;
            while (root.parent != null)
                root = root.parent;

            CaseView rootView = root.toCaseView(boardView);
            if (!movableCaseViews.contains(rootView)) {
                movableCaseViews.add(rootView);
            }
        }
        // With a single forced piece it is selected right away.
        if(movableCaseViews.size()==1){
            onCaseSelected(movableCaseViews.get(0));
        }
        currentTurn.setMoves(possibleMoves);
    }

}
