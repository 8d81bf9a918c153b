package app.auth.task;

/** Runs callback actions for the owning request on its executor. */
public final class ListenerQueue extends b0_2 {
  public final AuthRequest owner;

  public ListenerQueue(AuthRequest owner) {
    this.owner = owner;
  }

  /**
   * owner.executor must be set first. The action runs on that executor and not inline.
   */
  public final void enqueue(CallbackAction callback) {
    owner.executor.execute(new CallbackRunnable(this, callback));
  }
}
