/*
 * Runnable that applies its action to the owning request's first pending callback, holding that
 * list's lock so clearing cannot interleave with the call.
 */
package app.auth.task;

public final class CallbackRunnable implements Runnable {
  public final ListenerQueue queue;
  public final CallbackAction action;

  public CallbackRunnable(ListenerQueue listenerQueue, CallbackAction callback) {
    this.queue = listenerQueue;
    this.action = callback;
  }

  @Override
  public final void run() {
    synchronized (queue.owner.pendingCallbacks) {
      // An empty list drops the action without calling anything.
      if (!queue.owner.pendingCallbacks.isEmpty()) {

        CallbackAction task = action;
        Object callback = queue.owner.pendingCallbacks.get(0);
        task.invoke((com.google.firebase.auth.b_2.b_3) callback);
      }
    }
  }
}
