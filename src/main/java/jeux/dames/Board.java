/*
 * Models an 8x8 draughts board as columns of CaseModel cells plus one piece list per side,
 * generates the legal moves of the side to move and scores positions for a game-tree search.
 * findMovablePieces builds a tree of Move nodes for each movable piece: men step or jump forward
 * through extendMoves, while dames slide and jump in every direction through buildDameTree.
 * getBestLeaves flattens those trees and keeps only the leaves that capture the most distinct
 * pieces. minimax and expandTree turn each kept leaf into MoveNode children, replaying the move
 * with UserTurn on a copy of the parent board. The shared userTurn flag decides which pieces count
 * as own, which list is active and which way men move, so callers set it before generating moves.
 */
package jeux.dames;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jeux.dames.ai.MoveNode;
import jeux.dames.action.UserTurn;
import jeux.dames.model.Move;
import jeux.dames.model.Piece;
import jeux.dames.model.Position;
import jeux.dames.util.Callbacks;
import jeux.dames.util.Logger;

public class Board {

  public static int leafCount = 0;

  /**
   * Outer list is indexed by column and inner list by row, matching cellOfCase; the constructor
   * fills it with 8x8 cells and clear() empties it.
   */
  private List<List<CaseModel>> cells = new ArrayList<>();

  /**
   * Pieces of the user side; loadBoard fills it, removePiece drops captured pieces, and evaluate
   * uses its size as material.
   */
  private List<Piece> userPieces = new ArrayList<>();

  private List<Piece> oppoPieces = new ArrayList<>();

  /**
   * True while the user side is to move; isUserPiece, getActivePieces and forwardDirections all
   * read it, so move generation depends on it.
   */
  private boolean userTurn;

  /**
   * Creates the 64 cells, but no piece or cell state exists until loadBoard or loadStartPosition
   * runs.
   */
  public Board() {
    initBoard();
    userTurn = true;
  }

  /**
   * Alpha-beta search over copied boards. The maximizing side moves the opponent's pieces,
   * because the turn is set to false. The minimizing side moves the user pieces. At depth 0 the
   * static evaluate() score is returned and leafCount is incremented. leafCount is static and is
   * never reset here, so it adds up across every search.
   */
  public static int minimax(MoveNode node, int depth, int alpha, int beta, boolean isMaximizingPlayer) {
    int bestEval;
    int eval;
    if (depth == 0) {
      bestEval = node.getBoard().evaluate();
      node.setScore(bestEval);
      ++leafCount;
      return bestEval;
    } else {
      if (isMaximizingPlayer) {
        bestEval = Integer.MIN_VALUE;
        List<MoveNode> children = new ArrayList<>();
        node.setChildren(children);
        node.getBoard().setUserTurn(false);
        // With the turn set to false, findMovablePieces uses oppoPieces and downward directions,
        // and getBestLeaves keeps only the maximal-capture leaves, so captures are forced here
        // too.
        List<Move> bestLeaves = node.getBoard().getBestLeaves(node.getBoard().findMovablePieces());
        // No legal move for the maximizing side: the node is scored MIN_VALUE and bestEval is
        // returned unchanged at MIN_VALUE, a lost position for it.
        if(bestLeaves.size() == 0) {
          node.setScore(Integer.MIN_VALUE);
        } else {
          for (Move best : bestLeaves) {
            Move tail = node.getBoard().getTailNode(best);
            List<MoveNode> currentNodes = new ArrayList<>();
            // For a dame, every empty cell walking back from the leaf becomes its own destination,
            // stopping at a cell that still holds a piece. With path root, e1, e2, enemy X, e3, e4
            // as leaf, the children land on e4 and e3, and the walk stops at X.
            if (tail.square.getPiece().isDame()) {
              do {
                MoveNode currentNode = new MoveNode(tail, best, node.getDepth() + 1, node);
                children.add(currentNode);
                currentNodes.add(currentNode);
                best = best.parent;
              } while (best != null && best.square.getPiece() == null);
            } else {
              MoveNode currentNode = new MoveNode(tail, best, node.getDepth() + 1, node);
              children.add(currentNode);
              currentNodes.add(currentNode);
            }
            for (MoveNode childNode : currentNodes) {
              // Each child gets a fresh copy of its parent's board, so replaying the move through
              // UserTurn.compute leaves the parent's position unchanged for the sibling children.
              Board currentBoard = copy(childNode.getParent().getBoard());
              UserTurn currentUserTurn = new UserTurn(currentBoard, childNode.getFrom().square.getPosition(), childNode.getTo().square.getPosition());
              currentUserTurn.compute();
              childNode.setBoard(currentBoard);
              childNode.setDescription(currentUserTurn);
              eval = minimax(childNode, depth - 1, alpha, beta, false);
              bestEval = Math.max(bestEval, eval);
              alpha = Math.max(alpha, bestEval);
              node.setScore(bestEval);
              // The break leaves only the loop over this leaf's destinations; the loop over
              // bestLeaves goes on with the raised alpha.
              if (beta <= alpha) {
                break;
              }
            }
            currentNodes.clear();
          }
        }
      } else {
        bestEval = Integer.MAX_VALUE;
        List<MoveNode> children = new ArrayList<>();
        node.setChildren(children);
        // Mirror of the maximizing branch: the user side moves, upward, and the search minimizes
        // the evaluate() score.
        node.getBoard().setUserTurn(true);
        List<Move> bestLeaves = node.getBoard().getBestLeaves(node.getBoard().findMovablePieces());
        if(bestLeaves.size() == 0) {
          node.setScore(Integer.MAX_VALUE);
        } else {
          for (Move best : bestLeaves) {
            Move tail = node.getBoard().getTailNode(best);
            List<MoveNode> currentNodes = new ArrayList<>();
            if (tail.square.getPiece().isDame()) {
              do {
                MoveNode currentNode = new MoveNode(tail, best, node.getDepth() + 1, node);
                children.add(currentNode);
                currentNodes.add(currentNode);
                best = best.parent;
              } while (best != null && best.square.getPiece() == null);
            } else {
              MoveNode currentNode = new MoveNode(tail, best, node.getDepth() + 1, node);
              children.add(currentNode);
              currentNodes.add(currentNode);
            }
            for (MoveNode childNode : currentNodes) {
              Board currentBoard = copy(childNode.getParent().getBoard());
              UserTurn currentUserTurn = new UserTurn(currentBoard, childNode.getFrom().square.getPosition(), childNode.getTo().square.getPosition());
              currentUserTurn.compute();
              childNode.setBoard(currentBoard);
              childNode.setDescription(currentUserTurn);
              eval = minimax(childNode, depth - 1, alpha, beta, true);
              bestEval = Math.min(bestEval, eval);
              beta = Math.min(beta, bestEval);
              node.setScore(bestEval);
              if(beta <= alpha) {
                break;
              }
            }
            currentNodes.clear();
          }
        }
      }
      return bestEval;
    }
  }

  /**
   * Moves the piece only when the two positions differ, then walks the jumped chain up to its
   * root, removing every piece there that is not own for board's current turn, so the capturing
   * side must be the one to move.
   */
  public static List<Piece> movePiece(Board board, Position initPosition, Position destination, Move jumped) {
    if (!initPosition.equals(destination)) {
      CaseModel initCaseModel = cellOfCase(board, initPosition);
      CaseModel destinationCaseModel = cellOfCase(board, destination);
      destinationCaseModel.setPiece(initCaseModel.getPiece());
      initCaseModel.setPiece(null);
    }
    List<Piece> eatenPieces = new ArrayList<>();
    do {
      CaseModel caseModel = cellOfCase(board, jumped);
      Piece p = caseModel.getPiece();
      if (jumped != null && p != null && !board.isUserPiece(p)) {
        eatenPieces.add(p);
        removePiece(board, p);
        caseModel.setPiece(null);
      }
      jumped = jumped.parent;
    } while (jumped != null);
    return eatenPieces;
  }

  /**
   * Moves the piece from currentMove's cell to bestMove's cell, then clears the captured pieces
   * met on bestMove's path back to its root.
   */
  public static List<Piece> applyCaseChain(Board board, Move currentMove, Move bestMove) {
    advancePiece(currentMove, bestMove);
    return applyJumpCaptures(board, bestMove );
  }

  /**
   * The exported grid carries only sides and cell states, so label and dame flag are copied
   * afterwards by matching pieces on position.
   */
  public static Board copy(Board original) {
    Board board = new Board();
    board.loadBoard(original.exportBoard());
    board.setUserTurn(original.getUserTurn());
    syncPieceState(original.getUserPieces(), board.getUserPieces());
    syncPieceState(original.getOppoPieces(), board.getOppoPieces());
    return board;
  }

  /**
   * Column first, then row, as cells is laid out.
   */
  public static CaseModel cellOfCase(Board caseBoard, Position position) {
    return caseBoard.getCells().get(position.column).get(position.row);
  }

  public static CaseModel cellOfCase(Board caseBoard, Move move) {
    return caseBoard.getCells().get(move.square.getPosition().column).get(move.square.getPosition().row);
  }

  /**
   * Walks from fromCaseModel while canLand holds and returns the last landable cell; if even the
   * start is not landable, the start itself is returned, which callers compare against to detect
   * no movement.
   */
  private CaseModel findFarthestLanding(Move move, CaseModel fromCaseModel, Direction direction) {
    CaseModel farthest = null;
    CaseModel currentCase = fromCaseModel;
    while (currentCase != null && canLand(move, currentCase)) {
      farthest = currentCase;
      currentCase = nextSquare(direction, currentCase);
    }
    return farthest != null ? farthest : fromCaseModel;
  }

  // Neighbouring cell in the given diagonal direction, or null past the board edge
  private CaseModel nextSquare(Direction direction, int column, int row) {
    // Up directions raise the column by one, down directions lower it, and right or left pick a
    // row step of +1 or -1. For UP_LEFT from column 3 row 0 the row check fails, so null is
    // returned.
    int columnStep = -1;
    int rowStep = 1;
    boolean inside = false;
    switch (direction) {
      case UP_RIGHT:
        inside = column < 7 && row < 7;
        columnStep = 1;
        break;
      case UP_LEFT:
        inside = column < 7 && row > 0;
        columnStep = 1;
        rowStep = -1;
        break;
      case DOWN_RIGHT:
        inside = column > 0 && row < 7;
        break;
      case DOWN_LEFT:
        inside = column > 0 && row > 0;
        rowStep = -1;
        break;
      default:
        // An unlisted direction leaves inside false, so the result is null.
        columnStep = 0;
        rowStep = 0;
        break;
    }
    return inside ? getCells().get(column + columnStep).get(row + rowStep) : null;
  }

  private CaseModel nextSquare(Direction direction, CaseModel caseModel) {
    return nextSquare(direction, caseModel.getPosition().column, caseModel.getPosition().row);
  }

  /**
   * Depth-first search for the first node at the given position whose cell is empty; nodes at that
   * position still holding a piece, such as the root or a captured enemy, are skipped and their
   * subtrees searched. Returns null when no child matches.
   */
  public static Move findNodeAt(Position position, Move node) {
    Move leaf = null;
    for (Move child : node.children) {
      leaf = child;
      if (!leaf.square.getPosition().equals(position) || leaf.square.getPiece() != null) {
        leaf = findNodeAt(position, leaf);
      }
      if (leaf != null) {
        break;
      }
    }
    return leaf;
  }

  /**
   * Matches each original piece to the first clone on the same position and copies its label and
   * dame flag; a piece with no match leaves the clones untouched.
   */
  public static void syncPieceState(List<Piece> original, List<Piece> cloned) {
    for (int i = 0; i < original.size(); i++) {
      Piece originalPiece = original.get(i);
      for(int j = 0; j < cloned.size(); j++) {
        Piece cloneP =cloned.get(j);
        if(originalPiece.getSquare().getPosition().equals(cloneP.getSquare().getPosition())) {
          cloneP.label = originalPiece.label;
          cloneP.setDame(originalPiece.isDame());
          break;
        }
      }
    }
  }

  /**
   * Builds the full move tree without scoring or pruning. The root keeps its board's turn and each
   * child flips its parent's turn; children are created like in minimax, replayed on board copies,
   * and expanded until their absolute depth reaches depth.
   */
  public static void expandTree(MoveNode node, int depth) {
    List<MoveNode> children = new ArrayList<>();
    final boolean nextRound = node.getParent() != null ? !node.getParent().getBoard().getUserTurn() : node.getBoard().getUserTurn();
    node.getBoard().setUserTurn(nextRound);
    for (Move best : node.getBoard().getBestLeaves(node.getBoard().findMovablePieces())) {
      Move tail = node.getBoard().getTailNode(best);
      final int depth2 = node.getDepth() + 1;
      if (tail.square.getPiece().isDame()) {
        do {
          MoveNode child = new MoveNode();
          child.setParent(node);
          child.setFrom(tail);
          child.setTo(best);
          child.setDepth(depth2);
          children.add(child);
          best = best.parent;
        } while (best != null && best.square.getPiece() == null);
      } else {
        MoveNode child = new MoveNode();
        child.setParent(node);
        child.setFrom(tail);
        child.setTo(best);
        child.setDepth(depth2);
        children.add(child);
      }
    }
    node.setChildren(children);
    for (int i = 0; i < children.size(); ++i) {
      MoveNode child = children.get(i);
      // Copier le Board parent pour rester synchroniser
      Board board = Board.copy(child.getParent().getBoard());
      UserTurn userTurn = new UserTurn(board, child.getFrom().square.getPosition(), child.getTo().square.getPosition());
      userTurn.compute();
      child.setBoard(board);
      child.setDescription(userTurn);
      if (child.getDepth() < depth) {
        expandTree(child, depth);
      }
    }
  }

  /**
   * The list is chosen by the piece's side, not by the current turn: user-side pieces are in
   * userPieces.
   */
  public static void removePiece(Board board, Piece piece) {
    if (piece.isUserSide()) {
      board.getUserPieces().remove(piece);
    } else {
      board.getOppoPieces().remove(piece);
    }
  }

  /**
   * A node with no children is a leaf; a piece node with no moves would itself be added, which is
   * why getBestLeaves checks hasChildren first.
   */
  public static void collectLeaves(Move parent, List<Move> leafs) {
    if (parent != null) {
      if (parent.children.size() == 0) {
        leafs.add(parent);
      } else {
        for (Move child : parent.children) {
          collectLeaves(child, leafs);
        }
      }
    }
  }

  /**
   * Same-position moves leave the cells as they are.
   */
  private static void advancePiece(Move fromNode, Move toNode) {
    logNodes(fromNode, toNode);
    if (!fromNode.square.getPosition().equals(toNode.square.getPosition())) {
      toNode.square.setPiece(fromNode.square.getPiece());
      fromNode.square.setPiece(null);
    }
  }

  private static void logNodes(Move... nodes) {
    for (Move m : nodes) {
      Logger.logInfo(m != null ? m.toString() : "CaseNode is null");
    }
  }

  /**
   * Each direction grows its own subtree under the same root node.
   */
  private void buildDameTrees(Move parent, Direction[] directions) {
    Logger.logDebug("+++ FindDamePieceTree +++");
    for (Direction dir : directions) {
      buildDameTree(parent, dir);
    }
  }

  /**
   * With an enemy to capture in this direction, collectCaptures lists landing cells that allow a
   * further sideways capture. For each, a node chain runs from parent through the enemy cell to
   * that landing, then recurses sideways; after the last one it also continues straight on.
   * Without sideways captures the chain runs to the farthest landing and recurses straight.
   * Without any capture, a plain slide chain up to the farthest free cell is added and recursion
   * stops.
   */
  private void buildDameTree(Move parent, Direction direction) {
    CaseModel nextEnemyCaseModel = findLandingSquare(parent, parent.square, direction);
    if (nextEnemyCaseModel != null) {
      List<CaseDirection> possibleCaseDirections = collectCaptures(parent, nextEnemyCaseModel, direction);
      if (possibleCaseDirections.size() > 0) {
        for (int i = 0; i < possibleCaseDirections.size(); ++i) {
          CaseDirection caseDir = possibleCaseDirections.get(i);
          CaseModel currentCaseModel = nextSquare(direction, parent.square);
          Move currentPathNode = parent;
          // The chain includes the enemy's cell, which is how countDistinctCaptures later sees the
          // capture on the path.
          while (currentCaseModel != null) {
            Move caseNodeItem = new Move(currentCaseModel);
            addChild(direction, currentPathNode, caseNodeItem);
            currentPathNode = caseNodeItem;
            if (currentCaseModel == caseDir.model) {
              break;
            }
            currentCaseModel = nextSquare(direction, currentCaseModel);
          }
          buildDameTree(currentPathNode, caseDir.direction);
          if (i == possibleCaseDirections.size() - 1) {
            buildDameTree(currentPathNode, direction);
          }
        }
      } else {
        CaseModel farthestCaseModel = findFarthestLanding(parent, nextEnemyCaseModel, direction);
        CaseModel currentCaseModel = nextSquare(direction, parent.square);
        Move currentPathNode = parent;
        while (currentCaseModel != null) {
          Move caseNodeItem = new Move(currentCaseModel);
          addChild(direction, currentPathNode, caseNodeItem);
          currentPathNode = caseNodeItem;
          if (currentCaseModel == farthestCaseModel) {
            break;
          }
          currentCaseModel = nextSquare(direction, currentCaseModel);
        }
        buildDameTree(currentPathNode, direction);
      }
    } else {
      CaseModel availableCaseModel = findFarthestLanding(parent, parent.square, direction);
      if (availableCaseModel != parent.square) {
        CaseModel currentCaseModel = nextSquare(direction, parent.square);
        Move aboveNode = parent;
        while (currentCaseModel != null) {
          Move caseNodeItem = new Move(currentCaseModel);
          addChild(direction, aboveNode, caseNodeItem);
          if (currentCaseModel == availableCaseModel) {
            break;
          }
          currentCaseModel = nextSquare(direction, currentCaseModel);
          aboveNode = caseNodeItem;
        }
      }
    }
  }

  /**
   * The direction taken to reach the child is stored in its direction field.
   */
  private void addChild(Direction direction, Move parent, Move child) {
    child.parent = parent;
    child.direction = direction;
    parent.children.add(child);
  }

  /**
   * True when the filled cell already lies on the path from move back to the root, so a piece is
   * not captured twice in one sequence; an empty cell or a null argument logs an exception and
   * gives false.
   */
  private boolean alreadyJumped(Move move, CaseModel currentCaseModel) {
    boolean result = false;
    if (move != null && currentCaseModel != null && currentCaseModel.getPiece() != null) {
      while (move != null) {
        if (move.square == currentCaseModel) {
          result = true;
          Logger.logDebug("Already Jumped Piece : " + currentCaseModel.getPiece().toString());
          break;
        }
        move = move.parent;
      }
      return result;
    }
    Logger.logException(new IllegalArgumentException("Args Null"));
    return result;
  }

  /**
   * Drops the given direction and its opposite, so for UP_RIGHT both UP_LEFT and DOWN_RIGHT
   * remain.
   */
  public static Direction[] sideDirections(Direction direction) {
    Direction[] sideDirections = new Direction[2];
    int index = 0;
    for (Direction childDir : Direction.values()) {
      if (childDir != Board.opposite(direction) && childDir != direction) {
        sideDirections[index++] = childDir;
      }
    }
    return sideDirections;
  }

  /**
   * Keeps every leaf with the highest distinct-capture count and writes that count into its depth
   * field; a new maximum clears the earlier picks. Counts 0, 2, 2, 1 keep the two leaves of depth
   * 2 and return 2. Plain moves score 0, so they survive only when no capture exists. Empty input
   * returns -1 and leaves outLeaves as given.
   */
  private int findDeepestLeaves(List<Move> outLeaves, List<Move> from) {
    final int initDepth = -1;
    int maxDepth = initDepth;
    Move bestLeaf = null;
    for (Move leaf : from) {
      final int depth = countDistinctCaptures(leaf);
      if (depth > maxDepth) {
        bestLeaf = leaf;
        bestLeaf.depth = depth;
        outLeaves.clear();
        outLeaves.add(bestLeaf);
        maxDepth = depth;
      } else if (depth == maxDepth) {
        outLeaves.add(leaf);
        leaf.depth = maxDepth;
      }
      Logger.logDebug("Depth : " + depth + " Max Depth : " + maxDepth);
    }
    Logger.logDebug("Chosen Leafs : " + outLeaves.size());
    return maxDepth;
  }

  /**
   * The moved piece now sits on the last cell as an own piece, so only the opposing pieces left on
   * the path are removed.
   */
  private static List<Piece> applyJumpCaptures(Board board, Move move) {
    List<Piece> eatenPieces = new ArrayList<>();
    do {
      CaseModel caseModel =  move.square;
      Piece p = caseModel.getPiece();
      if (move != null && p != null && !board.isUserPiece(p)) {
        eatenPieces.add(p);
        removePiece(board, p);
        caseModel.setPiece(null);
      }
      move = move.parent;
    } while (move != null);
    return eatenPieces;
  }

  /**
   * Scans forward from initCaseModel while cells are landable and records each cell with each side
   * direction from which another capture is possible; a cell allowing both side captures yields
   * two entries.
   */
  private List<CaseDirection> collectCaptures(Move move, CaseModel initCaseModel, Direction direction) {
    List<CaseDirection> caseDirection = new ArrayList<>();
    CaseModel caseModel = initCaseModel;
    while (caseModel != null) {
      if (!canLand(move, caseModel)) {
        break;
      }
      for (Direction dir : sideDirections(direction)) {
        if (hasCapture(move, caseModel, dir)) {
          CaseDirection currentCaseDir = new CaseDirection();
          currentCaseDir.model = caseModel;
          currentCaseDir.direction = dir;
          caseDirection.add(currentCaseDir);
        }
      }
      caseModel = nextSquare(direction, caseModel);
    }
    return caseDirection;
  }

  /**
   * Reverses both axes; an unlisted direction gives null.
   */
  public static Direction opposite(Direction direction) {
    Direction opposite = null;
    switch (direction) {
      case UP_RIGHT:
        opposite = Direction.DOWN_LEFT;
        break;
      case UP_LEFT:
        opposite = Direction.DOWN_RIGHT;
        break;
      case DOWN_RIGHT:
        opposite = Direction.UP_LEFT;
        break;
      case DOWN_LEFT:
        opposite = Direction.UP_RIGHT;
        break;
    }
    return opposite;
  }

  /**
   * Men only: a capture adds a node on the jumped cell and one on the landing cell, then keeps
   * jumping in the forward directions of the side to move. A simple step to a Playable neighbour
   * is allowed only from the root, so no step follows a jump.
   */
  private void extendMove(Move move, Direction dir) {
    CaseModel nextCase = findCaptureTarget(move, dir);
    if (nextCase != null) {
      // extend the long move
      CaseModel jumpedCase = nextSquare(dir, move.square);
      Move jumpedMove = new Move(jumpedCase);
      addChild(dir, move, jumpedMove);
      Move enemyMove = new Move(nextCase);
      addChild(dir, jumpedMove, enemyMove);
      extendMoves(enemyMove, forwardDirections());
    } else if (move.parent == null) {
      CaseModel nextMove = nextSquare(dir, move.square);
      if (nextMove != null && nextMove.getState() == CellState.Playable) {
        addChild(dir, move, new Move(nextMove));
      }
    }
  }

  private void extendMoves(Move move, Direction[] directions) {
    for (Direction dir : directions) {
      extendMove(move, dir);
    }
  }

  /**
   * Landable cells are empty Playable ones, enemy cells already jumped on this path, so a dame may
   * cross them again, and the piece's own starting cell, which it vacates.
   */
  private boolean canLand(Move move, CaseModel currentCase) {
    return currentCase.getState() == CellState.Playable || (currentCase.getState() == CellState.Filled && !isUserPiece(currentCase.getPiece()) && alreadyJumped(move, currentCase)) || (currentCase == getRootCell(move));
  }

  /**
   * Only an adjacent enemy can be taken. The counter stops the scan after two cells, so when the
   * neighbour is not an un-jumped enemy the loop ends before any landing cell is examined; when it
   * is, the next cell is returned if landable.
   */
  private CaseModel findCaptureTarget(Move move, Direction dir) {
    boolean firstEnemyFound = false;
    CaseModel sibling = nextSquare(dir, move.square);
    int cpt = 0;
    while (sibling != null) {
      if (!firstEnemyFound) {
        if (sibling.getState() == CellState.Filled && !isUserPiece(sibling.getPiece()) && !alreadyJumped(move, sibling)) {
          firstEnemyFound = true;
        }
        sibling = nextSquare(dir, sibling);
        if (++cpt == 2) {
          break;
        }
      } else if (canLand(move, sibling)) {
        return sibling;
      } else {
        break;
      }
    }
    return null;
  }

  private boolean hasCapture(Move move, CaseModel fromCaseModel, Direction dir) {
    return findLandingSquare(move, fromCaseModel, dir) != null;
  }

  /**
   * Dame scan: empty cells and already jumped enemies are passed over, an own piece ends the
   * search, and after the first un-jumped enemy the very next cell is returned if landable,
   * otherwise null, so two enemies in a row block the capture.
   */
  private CaseModel findLandingSquare(Move move, CaseModel fromCaseModel, Direction dir) {
    boolean firstEnemyFound = false;
    CaseModel currentCase = nextSquare(dir, fromCaseModel);
    while (currentCase != null) {
      if (!firstEnemyFound) {
        // first enemy piece on the diagonal
        if (currentCase.getState() == CellState.Filled && !isUserPiece(currentCase.getPiece()) && !alreadyJumped(move, currentCase)) {
          firstEnemyFound = true;
        } else if (currentCase.getState() == CellState.Filled && isUserPiece(currentCase.getPiece())) {
          // An own piece blocks this direction
          break;
        }
        currentCase = nextSquare(dir, currentCase);
      } else if (canLand(move, currentCase)) {
        return currentCase;
      } else {
        break;
      }
    }
    return null;
  }

  public static Direction[] upDirections() {
    return new Direction[] { Direction.UP_RIGHT, Direction.UP_LEFT };
  }

  public static Direction[] downDirections() {
    return new Direction[] { Direction.DOWN_RIGHT, Direction.DOWN_LEFT };
  }

  /**
   * User men move up, toward higher columns; opponent men move down.
   */
  private Direction[] forwardDirections() {
    return userTurn ? upDirections() : downDirections();
  }

  /**
   * Cell (i, j) gets column i and row j; the returned list is the cells field itself.
   */
  private List<List<CaseModel>> initBoard() {
    cells.clear();
    for (int i = 0; i <= 7; i++) {
      List<CaseModel> caseModels = new ArrayList<>();
      cells.add(caseModels);
      for (int j = 0; j <= 7; j++) {
        CaseModel caseModel = new CaseModel();
        caseModel.setPosition(i, j);
        caseModels.add(caseModel);
      }
    }
    return cells;
  }



  /**
   * Pieces without moves are skipped; if no piece can move the result is empty, which minimax
   * treats as a lost position.
   */
  public List<Move> getBestLeaves(List<Move> moves) {
    ArrayList<Move> playableLeafs = new ArrayList<>();
    ArrayList<Move> keptLeafs = new ArrayList<>();
    for (Move move : moves) {
      if (move.hasChildren()) {
        collectLeaves(move, playableLeafs);
      }
    }
    findDeepestLeaves(keptLeafs, playableLeafs);
    return keptLeafs;
  }



  public CaseModel getRootCell(Move move) {
    return move.parent == null ? move.square : getRootCell(move.parent);
  }

  /**
   * Matches by cell identity, so it finds only nodes built on this board's cells;
   * findNodeByPosition compares positions instead.
   */
  public Move findNodeBySquare(List<Move> children, CaseModel cellView) {
    for (Move node : children) {
      if (node.square == cellView) {
        return node;
      }
    }
    return null;
  }

  public Move findNodeByPosition(List<Move> children, Position pos) {
    for (Move node : children) {
      if (node.square.getPosition().equals(pos)) {
        return node;
      }
    }
    return null;
  }

  /**
   * Cells are emptied too, so a later loadBoard finds nothing to fill.
   */
  public void clear() {
    cells.clear();
    userPieces.clear();
    oppoPieces.clear();
  }

  /**
   * Accepts a char[][] indexed by column then row, or a char[] whose character for a column is
   * used for every row of it. Any other type leaves the character at 0, which throws on a dark
   * cell. Cells that are not dark become White whatever the character says.
   */
  public void loadBoard(Object boardData) {
    clearPieces();
    for (int i = 0; i < cells.size(); i++) {
      List<CaseModel> rows = cells.get(i);
      for (int j = 0; j < rows.size(); j++) {
        CaseModel caseModel = rows.get(j);
        char initChar = 0;
        if (boardData instanceof char[]) {
          initChar = ((char[]) boardData)[i];
        } else if (boardData instanceof char[][]) {
          initChar = ((char[][]) boardData)[i][j];
        }
        if (caseModel.isDark()) {
          if (initChar == 'U') {
            Piece piece = new Piece(i, j);
            piece.setUserSide(true);
            caseModel.setPiece(piece);
            caseModel.setState(CellState.Filled);
            userPieces.add(piece);
          } else if (initChar == 'O') {
            Piece piece = new Piece(i, j);
            piece.setUserSide(false);
            caseModel.setPiece(piece);
            caseModel.setState(CellState.Filled);
            oppoPieces.add(piece);
          } else if (initChar == 'P') {
            caseModel.setState(CellState.Playable);
          } else if (initChar == 'W') {
            caseModel.setState(CellState.White);
          } else {
            throw new IllegalArgumentException("How you came here ?");
          }
        } else {
          caseModel.setState(CellState.White);
        }
      }
    }
    // Pieces were added by increasing column, so the opponent list ends up ordered from the
    // highest column down.
    Collections.reverse(oppoPieces);
  }

  public void setUserTurn(boolean userTurn) {
    this.userTurn = userTurn;
  }

  /**
   * The answer is relative to the side to move: while it is not the user's turn, the opponent's
   * pieces count as "own".
   */
  public boolean isUserPiece(Piece piece) {
    return (userTurn && piece.isUserSide()) || (!userTurn && !piece.isUserSide());
  }

  /**
   * Produces the letters loadBoard reads back, U or O for filled cells and the state's first
   * character otherwise; labels and dame flags are not included.
   */
  public Object exportBoard() {
    char[][] board = new char[8][8];
    for (int i = 0; i < cells.size(); i++) {
      List<CaseModel> rows = cells.get(i);
      for (int j = 0; j < rows.size(); j++) {
        CaseModel caseModel = rows.get(j);
        char c = caseModel.getState() == CellState.Filled ? caseModel.getPiece().isUserSide() ? 'U' : 'O' : caseModel.getState().toString().charAt(0); // The first character of the CellState enum
        board[i][j] = c;
      }
    }
    return board;
  }

  /**
   * Follows parents up to the root, the cell the piece starts from.
   */
  public Move getTailNode(Move node) {
    return node.parent != null ? getTailNode(node.parent) : node;
  }

  /**
   * Null for a node without moves; otherwise only the maximal-capture leaves of that one tree.
   */
  public List<Move> getLeavesFrom(Move node) {
    final List<Move> leaves;
    if (!node.hasChildren()) {
      leaves = null;
    } else {
      leaves = new ArrayList<>();
      final List<Move> allLeaves = new ArrayList<>();
      collectLeaves(node, allLeaves);
      findDeepestLeaves(leaves, allLeaves);
    }
    return leaves;
  }

  /**
   * Index 0 counts the user's pieces, and index 1 counts the others.
   */
  public int[] countPieces() {
    int[] pieces = new int[] { 0, 0 };
    for (List<CaseModel> cases : getCells()) {
      for (CaseModel caseModel : cases) {
        if (caseModel.getPiece() != null) {
          if (caseModel.getPiece().isUserSide()) {
            pieces[0]++;
          } else {
            pieces[1]++;
          }
        }
      }
    }
    return pieces;
  }

  /**
   * Counts distinct positions of opposing pieces above the leaf, so a dame crossing the same
   * captured piece twice counts it once. Path root, enemy A, empty, enemy B, leaf gives 2. The
   * result is relative to userTurn.
   */
  public int countDistinctCaptures(Move move) {
    Move p = move.parent; // Skip first Node (attached to the leaf)
    Set<Position> uniquePositions = new HashSet<>();
    while (p != null) {
      if (p.square.getPiece() != null && !isUserPiece(p.square.getPiece())) { // Capture distinct piece
        uniquePositions.add(p.square.getPosition());
      }
      p = p.parent;
    }
    return uniquePositions.size();
  }

  /**
   * Goes through loadBoard, so the start position must be a char[] or char[][].
   */
  public void loadStartPosition() {
    loadBoard(Callbacks.startPosition);
  }

  /**
   * Only pieces whose cell is still Filled and holds an own piece are expanded; dames search all
   * directions, men only forward, and pieces with no move are left out.
   */
  public List<Move> findMovablePieces() {
    Logger.logDebug("+++ FIND PLAYABLE PIECES +++");
    List<Move> moves = new ArrayList<>();
    for (Piece piece : getActivePieces()) {
      CaseModel caseModel = piece.getSquare();
      if (caseModel != null
          && caseModel.getState() == CellState.Filled
          && caseModel.getPiece() != null
          && isUserPiece(caseModel.getPiece())) {
        final Move pieceNode = new Move(caseModel);
        if (caseModel.getPiece().isDame()) {
          buildDameTrees(pieceNode, Direction.values());
        } else {
          extendMoves(pieceNode, forwardDirections());
        }
        if (pieceNode.hasChildren()) {
          moves.add(pieceNode);
        }
      }
    }
    return moves;
  }

  public List<Move> getUserMoves() {
    return findMovablePieces(true);
  }

  public List<Move> getRobotMoves() {
    return findMovablePieces(false);
  }

  /**
   * The movable pieces of one side; the side to move is set back afterwards.
   */
  private List<Move> findMovablePieces(boolean userSide) {
    final boolean turn = userTurn;
    userTurn = userSide;
    List<Move> moves = findMovablePieces();
    userTurn = turn;
    return moves;
  }

  public List<Piece> getActivePieces() {
    return userTurn ? userPieces : oppoPieces;
  }

  /**
   * Cell states are kept; loadBoard sets them again for every cell.
   */
  public void clearPieces() {
    userPieces.clear();
    oppoPieces.clear();
    for (List<CaseModel> cases : getCells()) {
      for (CaseModel caseModel : cases) {
        caseModel.setPiece(null);
      }
    }
  }

  public List<List<CaseModel>> getCells() {
    return cells;
  }

  public List<Piece> getUserPieces() {
    return userPieces;
  }

  public List<Piece> getOppoPieces() {
    return oppoPieces;
  }

  public boolean getUserTurn() {
    return userTurn;
  }

  /**
   * A positive score favours the opponent's side. Only material times 3 plus the dame bonus
   * is returned. For example, 6 against 5 pieces with one extra opposing dame gives 1*3 + 5 = 8.
   */
  public int evaluate() {
    int defBonus = 0;
    int dameBonus = 0;
    int materialEval = oppoPieces.size() - userPieces.size();
    for(Piece userPiece : userPieces) {
      if(userPiece.isDame()) {
        dameBonus -= 5;
      }
      final int col = userPiece.getSquare().getPosition().column;
      final int row = userPiece.getSquare().getPosition().row;
      if (col == 0 || row == 0|| col == 7 || col == 7) {
        defBonus -= 4;
      } else if (col == 1 || row == 1 || col == 6 || col == 6) {
        defBonus -= 3;
      } else if (col == 2 || row == 2 || col == 5 || col == 5) {
        defBonus -= 2;
      } else if (col == 3 || row == 3 || col == 4 || col == 4) {
        defBonus -= 1;
      }
    }
    int attackBonus = 0;
    for(Piece oppoPiece : oppoPieces) {
      if(oppoPiece.isDame()) {
        dameBonus += 5;
      }
      final int col = oppoPiece.getSquare().getPosition().column;
      if(col == 7) {
        attackBonus += 1;
        if(oppoPiece.getSquare().getPosition().row == 1 || oppoPiece.getSquare().getPosition().row == 5) {
          attackBonus += 1;
        }
      }
      final int row = oppoPiece.getSquare().getPosition().row;
      if (col == 0 || row == 0|| col == 7 || col == 7) {
        defBonus += 4;
      } else if (col == 1 || row == 1 || col == 6 || col == 6) {
        defBonus += 3;
      } else if (col == 2 || row == 2 || col == 5 || col == 5) {
        defBonus += 2;
      } else if (col == 3 || row == 3 || col == 4 || col == 4) {
        defBonus += 1;
      }
    }

    return (materialEval * 3) + dameBonus;
  }

  @Override
  public String toString() {
    // Counts pieces on the cells rather than the side lists, giving for example "(User = 12, Oppo
    // = 11)".
    int[] pieces = countPieces();
    return String.format("(User = %d, Oppo = %d)", pieces[0], pieces[1]);
  }
}
