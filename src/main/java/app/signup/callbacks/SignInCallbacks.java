/*
 * Serves five listener roles with a single untyped owner, which each method casts to the type it
 * needs, so an instance works only for the role its owner matches. onSuccess routes the sign-in
 * sheet with a token, and onFailure logs the error and closes the phone verification progress
 * dialog. onComplete cancels a ScheduledFuture, onLinkClicked opens links tapped in a TextView,
 * and onSheetMenuClick runs the ticket delete or close tasks.
 */
package app.signup.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import android.os.AsyncTask;
import android.widget.TextView;

import app.analytics.AppNavigator;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;
import com.eltelor.presentation.support.tickets.TicketMenuDialog;

import app.model.MenuItem;

import app.dispatch.MultiActionRunnable;
import app.click.ViewUpdateRunnable;
import app.adapter.SheetMenuAdapter;
import app.text.LinkTextView;

import app.utils.AppUtils;
import app.util2.DialogFactory;

import app.logging.Logger2;

import java.util.concurrent.ScheduledFuture;

public final class SignInCallbacks implements OnSuccessListener, OnFailureListener, LinkTextView.OnLinkClickListener,
        SheetMenuAdapter.OnSheetMenuClickListener, OnCompleteListener {

    public final Object owner;


    public SignInCallbacks(Object owner) {
        this.owner = owner;
    }


    @Override
    public final void onSuccess(Object o) {
        final DialogSignInContinue dialog = (DialogSignInContinue) owner;
        String id = (String) o;

        int defaultIndex = DialogSignInContinue.DEFAULT_INDEX;

        // RouteTask receives the token string together with openLanguagesAfterSignIn as its
        // runnable.
        dialog.new RouteTask(id,
                dialog::openLanguagesAfterSignIn)
                .execute();
    }


    @Override
    public final void onFailure(Exception e) {
        final SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) owner;

        int noFlag = SignUpPhoneVerificationActivity.NO_FLAG;

        Logger2.error(e);
        DialogFactory.dismissDialog(activity.progressDialog);
    }


    @Override
    public final void onComplete(Task task) {
        final ScheduledFuture handler = (ScheduledFuture) owner;
        // cancel(false) lets a run already in progress finish instead of interrupting it.
        handler.cancel(false);
    }


    @Override
    public final void onLinkClicked(String link) {
        final TextView tv = (TextView) owner;

        // Any link starting with http, including https, opens in the browser.
        if (link.startsWith("http") || link.startsWith("https")) {
            AppNavigator.openBrowser(tv.getContext(), link);
        } else if (link.startsWith("#")) {
            AppUtils.runSafely(
                    new ViewUpdateRunnable(5, link, tv));
        } else {
            // Every other link is passed to openUserProfile as the profile to open.
            AppNavigator.openUserProfile(tv.getContext(), link);
        }
        Logger2.info(link);
    }


    @Override
    public final void onSheetMenuClick(MenuItem item) {
        final TicketMenuDialog dialog = (TicketMenuDialog) owner;

        int defaultFlags = TicketMenuDialog.INITIAL_STATE;

        int id = item.id;
        try {
            // Id 2 deletes the ticket and id 1 closes it, each on the thread pool, and both return
            // without dismissing here. Id -1 falls through to dismiss, and any other id does
            // nothing.
            if (id == 2) {
                TicketMenuDialog.DeleteTicketTask task =
                        dialog.new DeleteTicketTask(new MultiActionRunnable
                                (6, dialog));
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            } else if (id == 1) {
                TicketMenuDialog.CloseTicketTask task =
                        dialog.new CloseTicketTask(() -> { if (dialog.listener != null) dialog.listener.onTicketClosed(); dialog.dismiss(); });
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            } else if (id != -1) {
                return;
            }
        } catch (Exception ignored) {
            return;
        }
        dialog.dismiss();
    }

}
