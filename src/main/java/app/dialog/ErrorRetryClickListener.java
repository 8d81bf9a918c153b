package app.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

/**
 * The retry button of this package's error dialog: hands a retry result to the listener of the
 * error request key, then closes the dialog. Kind 0 of the merged ClickDispatcher; only
 * ErrorDialogFragment, which the app no longer shows (its screens show app.dialog2's), builds it,
 * so it stands beside that dialog, out of the build.
 */
public final class ErrorRetryClickListener implements View.OnClickListener {

    public final Object target;

    public ErrorRetryClickListener(Object target) {
        this.target = target;
    }

    @Override public final void onClick(View view) {
                ErrorDialogFragment fragment = (ErrorDialogFragment) this.target;
                int defaultFlag = ErrorDialogFragment.DEFAULT_FLAG;
                Bundle bundle = new Bundle();
                // A true KEY_RETRY flag is the only content of the result bundle.
                bundle.putBoolean("com.example.hmo.bns.KEY_RETRY", true);
                // deliver the retry result now if the listener is started, else keep it pending
                FragmentManager fragmentManager = fragment.n();
                // The request key must be identical in all three uses here and in the listener's
                // registration, or the retry result is never received.
                FragmentManager.m_2 resultListener = fragmentManager.l.get("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE");
                if (resultListener != null) {
                    Lifecycle.State state = Lifecycle.State.STARTED;
                    if (resultListener.u.b().isAtLeast(state)) {
                        resultListener.c(bundle, "com.eltelor.REQUEST_KEY_ERROR_DIALOGUE");
                    } else {
                        fragmentManager.k.put("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE", bundle);
                    }
                } else {
                    fragmentManager.k.put("com.eltelor.REQUEST_KEY_ERROR_DIALOGUE", bundle);
                }
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager",
                            "Setting fragment result with key com.eltelor.REQUEST_KEY_ERROR_DIALOGUE and result "
                            + bundle);
                }
                // f0() runs only after the result has been delivered or stored.
                fragment.f0();
    }
}
