package app.search.listeners;

import com.eltelor.presentation.search.SearchExploreActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * One class serves three interfaces, and the fields mean different things in each. perform reads
 * activity as an UploadCoordinator and account as an Iterable. onComplete reads them as a
 * SearchExploreActivity and a GoogleSignInAccount. apply uses only kind.
 */
public final class GoogleSignInCallback implements app.async.CompletionListener, app.upload.guard.Guard.Block, app.events.Broadcaster.Action {
    public final int kind;
    public final Object activity;
    public final Object account;

    public GoogleSignInCallback(int kind, Object activity, Object account) {
        this.kind = kind;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public Object perform() {
        final app.upload.UploadCoordinator service = (app.upload.UploadCoordinator) activity;
        final Iterable events = (Iterable) account;
        service.eventStore.commit(events);
        return null;
    }

    @Override
    public void onComplete(app.async.AsyncResult p0) {
        final SearchExploreActivity activity = (SearchExploreActivity) this.activity;
        final GoogleSignInAccount account = (GoogleSignInAccount) this.account;
        final app.async.AsyncResult task = p0;
        app.logging.Logger2.log("onGoogleSignInResult - Complete");
        try {
            // Nothing is saved if the task failed or currentUser is null.
            if (task.isSuccessful()) {
                app.auth.AuthUser user = activity.firebaseAuth.currentUser;
                if (user != null) {
                    app.logging.Logger2.log("onGoogleSignInResult - Complete: %s", account.w);
                    // Save user
                    app.model.User u = new app.model.User();
                    u.email = user.getEmail();
                    u.name = user.getDisplayName();
                    // String.valueOf turns a null photo URL into the text "null", not a null
                    // reference.
                    u.photo = String.valueOf(user.getPhotoUrl());
                    app.model.User.saveUser(activity, u);
                    app.logging.Logger2.log("onGoogleSignInResult - Complete: %s", u);
                    activity.new SignInTask(user.getEmail(), account.w).execute(new Void[0]);
                }
            } else {
                activity.isFinishing();
            }
        } catch (Exception e) {
            app.logging.Logger2.error(e);
            e.printStackTrace();
        }
    }

    @Override
    public void apply(Object p0) {
        switch (kind) {
            // kind 2 maps to onStart; every other kind maps to onStop.
            case 2: ((app.events.EventListener) p0).onStart(); break;
            default: ((app.events.EventListener) p0).onStop(); break;
        }
    }
}
