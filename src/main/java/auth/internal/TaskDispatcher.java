/*
 * Callback binder for one AuthTask; each incoming event is wrapped with this dispatcher and run on
 * the task's executor.
 */
package auth.internal;

public final class TaskDispatcher extends AuthError {
  public final AuthTask owner;

  public TaskDispatcher(AuthTask task) {
    this.owner = task;
  }

  public final void dispatch(CallbackEvent event) {
    this.owner.executor.execute(new CacheUpdater(this, event));
  }
}
