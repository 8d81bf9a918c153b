/*
 * Two unrelated callbacks share one target field. A task success result starts a phone lookup on
 * the verification screen, and a pull-to-refresh reloads the For You feed. The target must match
 * whichever role the object is registered in.
 */
package app.comment2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed4.ForYouFragment;
import app.listeners2.DispatchRunnable;

import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ForwardingCallback implements SwipeRefreshLayout.OnRefreshListener,
        OnSuccessListener {
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onSuccess(Object o) {
        SignUpPhoneVerificationActivity a = (SignUpPhoneVerificationActivity) target;
        // The success result must be a String, and it is used as the lookup query.
        String query = (String) o;
        a.new PhoneLookupTask(query, new DispatchRunnable(6, a)).execute();
    }

    @Override
    public void onRefresh() {
        ForYouFragment f = (ForYouFragment) target;
        // postData is cleared before reload is called. The refresh spinner is turned off right
        // after that call, without waiting for any loading it starts.
        f.postData = null;
        f.reload();
        f.swipeRefresh.setRefreshing(false);
    }
}
