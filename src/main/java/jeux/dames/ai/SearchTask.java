/*
 * Base for a search over a tree from a root node, bounded by a depth limit.
 */
package jeux.dames.ai;

public abstract class SearchTask {

    protected final MoveNode node;
    protected final int depth;

    public SearchTask(MoveNode node, int depth){
        this.node = node;
        this.depth = depth;
    }

    public abstract void search();
}
