/*
 * Reuses two fields for two roles. As a success callback, label is the sign-in dialog and source
 * is a UserProfile; as a candidate factory, label is Selector.Settings and source is a locale
 * string. Each method casts on entry, so the pair chosen at construction decides which method may
 * be called.
 */
package app.signup.listeners;

import android.os.AsyncTask;

import app.feed2.ImageOrSignInRunnable;
import app.media.SourceAdapter;
import app.model2.UserProfile;
import app.selection.Selector;
import app.tasks.OnSuccessListener;

import com.eltelor.presentation.signup.DialogSignInContinue;
import com.google.common.collect.k0_2;
import com.google.common.collect.r1_2;

import java.io.Serializable;

// Serves two roles: a token callback (dialog + profile) or a candidate factory (settings + language string).
public final class SignInSuccessListener implements OnSuccessListener, Selector.Candidate.Factory {

    public final Object label;
    public final Serializable source;

    public SignInSuccessListener(Object label, Serializable source) {
        this.label = label;
        this.source = source;
    }

    @Override
    public final void onSuccess(Object idToken) {
        DialogSignInContinue dialog = (DialogSignInContinue) this.label;
        UserProfile user = (UserProfile) this.source;
        String token = (String) idToken;
        int noValue = DialogSignInContinue.NO_VALUE;
        // The received token starts a FetchProfileTask on the thread pool. The task carries an
        // ImageOrSignInRunnable built from the dialog, the profile and 1.
        DialogSignInContinue.FetchProfileTask fetchTask = dialog.new FetchProfileTask(token, new ImageOrSignInRunnable(dialog, user, 1));
        fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final k0_2 createItems(int start, SourceAdapter attribute, int[] range) {
        Selector.Settings validator = (Selector.Settings) this.label;
        String locale = (String) this.source;
        r1_2<Integer> indexList = Selector.ORDER;
        int size = k0_2.z;
        k0_2.a_2 builder = new k0_2.a_2<>();
        // Builds one CutAndMoveEdit per attribute index, each with the matching range entry. The
        // range array needs at least attribute.length entries, and a zero-length attribute gives
        // an empty result.
        for (int i = 0; i < attribute.length; i++) {
            Selector.CutAndMoveEdit cut = new Selector.CutAndMoveEdit(start, attribute, i, validator, range[i], locale);
            builder.d(cut);
        }
        return builder.f();
    }
}
