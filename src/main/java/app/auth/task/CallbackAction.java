/*
 * A single step that CallbackRunnable applies to a callbacks object.
 */
package app.auth.task;

public interface CallbackAction {
  void invoke(com.google.firebase.auth.b_2.b_3 callbacks);
}
