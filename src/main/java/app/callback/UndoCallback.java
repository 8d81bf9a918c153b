package app.callback;

/**
 * What the user profile runs once an undo of a report action has gone through.
 */
public interface UndoCallback extends Runnable {
}
