/*
 * Base for auth requests whose subclass execute does the work and must end in setResult or
 * setFailure. Both of those set isCompleted and report through completer, so completer has to be
 * assigned first. checkCompleted runs execute, then hands isCompleted to hb.p_2.j with a message
 * naming the case where neither was called. Subclasses read app, authToken, user, userSession and
 * callback directly, so these must be filled before execute runs.
 */
package app.auth.task;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import ec.a1_2;
import ec.e1_2;
import ec.f1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * An auth API request that runs itself and then reports either a result or a failure.
 *
 * @param <ResultT> The expected return type once the request has run.
 * @param <CallbackT> The callback type this request has.
 */
public abstract class AuthRequest<ResultT, CallbackT> implements f_2<z_2, ResultT> {
  public final ListenerQueue listenerQueue = new ListenerQueue(this);
  /**
   * Raw list of com.google.firebase.auth.b_2.b_3 callbacks; CallbackRunnable uses only element 0,
   * read under this list's lock.
   */
  public final ArrayList pendingCallbacks = new ArrayList<>();
  public final int requestType;

  public o0_2 completer;
  public ResultT result;
  public boolean isCompleted;

  public bf.o_2 user;
  public CallbackT callback;
  public f1 userSession;
  public Executor executor;
  public rb.e_2 credential;
  public ue.f_2 app;
  /**
   * When this or isVerifying is true, the subclasses' b() leaves the builder's array null instead
   * of holding w0_2.a.
   */
  public boolean isSending;
  public boolean isVerifying;
  public e1_2 authToken;
  public a1_2 authRequest;
  public ef.d_2 helper;

  public abstract void execute();

  public static void checkCompleted(AuthRequest request) {
    request.execute();
    hb.p_2.j("no success or failure set on method implementation", request.isCompleted);
  }

  public AuthRequest(int requestType) {
    this.requestType = requestType;
  }

  public final void setResult(ResultT result) {
    isCompleted = true;
    this.result = result;
    completer.a(result, null);
  }

  /**
   * Leaves result untouched, so it keeps whatever value it had before.
   */
  public final void setFailure(Status status) {
    isCompleted = true;
    completer.a(null, status);
  }

  public final void setUser(bf.o_2 firebaseUser) {
    if (firebaseUser == null) {
      throw new NullPointerException("firebaseUser cannot be null");
    }

    user = firebaseUser;
  }

  public final void setApp(ue.f_2 firebaseApp) {
    if (firebaseApp == null) {
      throw new NullPointerException("firebaseApp cannot be null");
    }

    app = firebaseApp;
  }

  public static final class PhoneAuthStopCallback extends LifecycleCallback {
    public final List<com.google.firebase.auth.b_2.b_3> callbacks;

    public PhoneAuthStopCallback(fb.g_2 lifecycleFragment, ArrayList callbacks) {
      super(lifecycleFragment);
      lifecycleFragment.b("PhoneAuthActivityStopCallback", this);
      this.callbacks = callbacks;
    }

    @Override
    public final void h() {
      // Clears under the list's own lock, the same monitor CallbackRunnable takes when this list
      // is a request's pendingCallbacks.
      synchronized (callbacks) {
        callbacks.clear();
      }
    }
  }
}
