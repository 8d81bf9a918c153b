package actions;

/**
 * What the news-source profile runs once an undo of a report action has gone through.
 */
public interface UndoRunnable extends Runnable {
}
