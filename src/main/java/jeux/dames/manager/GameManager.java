/*
 * Singleton that runs the turn cycle of a game. start installs the board and view and builds the
 * player list, with the user's player first and at most one opponent after it. play advances to
 * the next player and moves the state to USER_TURN or OPPO_TURN, which also sets the board's turn
 * flag. It then tells the view the move is done and asks the new player to refresh. start must run
 * before play, and before setState to a turn state, because both use the board and view it sets.
 */
package jeux.dames.manager;

import java.util.ArrayList;
import java.util.List;

import jeux.dames.Board;
import jeux.dames.model.SearchState;
import jeux.dames.player.DelayedPlayer;
import jeux.dames.player.LocalPlayer;
import jeux.dames.player.Player;
import jeux.dames.player.RobotPlayer;
import jeux.dames.ui.fragment.GameCallback;
import jeux.dames.util.Logger;

public class GameManager {

    private static GameManager instance;
    private Board board;
    private GameCallback view;
    private PlayerType playerType;
    private Player currentPlayer;
    private RobotPlayer humanPlayer;
    private DelayedPlayer aiPlayer;
    private LocalPlayer oppPlayer;
    /**
     * Starts at INIT; once the state is END, changePlayer no longer changes it.
     */
    private GameState state = GameState.INIT;
    private List<SearchState> history = new ArrayList<>();
    private List<Player> players = new ArrayList<>();
    private Settings settings = new Settings();

    private GameManager() {
    }

    public static GameManager getInstance() {
        // Created on the first call and kept from then on.
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    private void changePlayer() {
        try {
            int oldIndex = players.indexOf(currentPlayer);
            // Wraps around: with two players, index 1 goes to 0; with one player, it stays at 0.
            int newIndex = oldIndex != players.size() - 1 ? oldIndex + 1 : 0;
            currentPlayer = players.get(newIndex);
            Logger.logDebug(String.format("Change Player \nFrom : %s\nTo : %s\n", oldIndex, players.indexOf(currentPlayer)));
            Logger.logDebug(String.format("Change Player \nFrom : %s\nTo : %s\n", players.get(oldIndex).getClass().getSimpleName(), currentPlayer.getClass().getSimpleName()));
            if (getState() != GameState.END) {
                if (!isUserTurn()) {
                    setState(GameState.OPPO_TURN);
                } else {
                    setState(GameState.USER_TURN);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setState(GameState state) {
        Logger.logInfo(String.format("Change GameState \nFrom : %s\nTo : %s\n.", this.state.toString(), state.toString()));
        this.state = state;
        // Only the two turn states touch the board's flag; COMPUTING and END leave it as it was.
        if (this.state == GameState.USER_TURN) {
            board.setUserTurn(true);
        } else if (this.state == GameState.OPPO_TURN) {
            board.setUserTurn(false);
        }
    }

    public void setPlayerType(PlayerType type) {
        playerType = type;
    }

    public void addHistory(SearchState turn) {
        // Null turns are skipped, so getLastScore only sees recorded states.
        if (turn != null) {
            history.add(turn);
        }
    }

    public void start(GameCallback view, Board board, int startingPlayerIndex) {
        this.board = board;
        this.view = view;

        humanPlayer = new RobotPlayer(this.view);

        // Clearing lets start run again for a new game on the same singleton.
        players.clear();
        // 0 = userTurn
        players.add(humanPlayer);
        // OppBluetoothPlayer, or no type set, adds no opponent and leaves a single player.
        if (playerType == PlayerType.OppPlayer) {
            oppPlayer = new LocalPlayer(this.view);
            players.add(oppPlayer);
        } else if (playerType == PlayerType.AI || playerType == PlayerType.Kabour) {
            aiPlayer = new DelayedPlayer(this.view);
            players.add(aiPlayer);
        }

        // Index 0 lets the user begin and 1 the opponent; the index must be below the list size.
        currentPlayer = players.get(startingPlayerIndex);

    }

    public int getLastScore() {
        // Count of the latest history entry, or 0 when there is no history.
        return !history.isEmpty() ? history.get(history.size() - 1).getCount() : 0;
    }

    public boolean isUserTurn() {
        // Identity check against index 0, which start keeps for the user's player.
        return currentPlayer == players.get(0);
    }

    public GameState getState() {
        return state;
    }

    public void play() {
        changePlayer();
        view.onMoveDone();
        // Once the state is END, the next player is not asked to refresh.
        if (state != GameState.END) {
            currentPlayer.refresh();
        }
    }

    public Settings getSettings() {
        return settings;
    }

    public Player getCurrentPlayer() {
        return currentPlayer;
    }
}
