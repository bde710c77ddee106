/*
 * Runs a search task synchronously on the calling thread.
 */
package jeux.dames.ai;

public class SearchRunner {

    SearchTask task;

    public SearchRunner(SearchTask task) {
        this.task = task;
    }

    public void execute() {
        task.search();
    }
}
