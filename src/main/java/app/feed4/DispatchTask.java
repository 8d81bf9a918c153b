package app.feed4;

import app.search.tabs.SearchResultsFragment;
import app.ui.nav.VideoPlayerFragment;
import app.comment3.CommentFormSheet;

import com.eltelor.presentation.signup.DialogSignInContinue;

import h8.v1_2;

/**
 * The type code selects the action run on the target. Any code above 2 treats the target as a
 * v1_2, and a target of another class fails the cast with ClassCastException.
 */
public final class DispatchTask implements Runnable {
    public final int type;
    public final Object target;

    public DispatchTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                ForYouFragment forYouFragment = (ForYouFragment) obj;
                CommentFormSheet instance = CommentFormSheet.newInstance(forYouFragment.postData);
                // The listener is attached before the sheet is shown, so it is already in place
                // for any callback.
                instance.listener = new PostInsertCallback(forYouFragment);
                instance.showSheet(forYouFragment.k());
                return;
            case 1:
                VideoPlayerFragment videoPlayerFragment = ((SearchResultsFragment.InitialCitiesTask) obj).this$0;
                int initialPage = SearchResultsFragment.INITIAL_PAGE;
                videoPlayerFragment.videoPlayer.d0(0);
                return;
            case 2:
                DialogSignInContinue.EmailSignUpTask emailSignUpTask = (DialogSignInContinue.EmailSignUpTask) obj;
                // Builds a new EmailSignUpTask on the same dialog from the stored email and
                // password.
                emailSignUpTask.dialog.new EmailSignUpTask(emailSignUpTask.email, emailSignUpTask.password).execute();
                return;
            default:
                v1_2 player = (v1_2) obj;
                int value = v1_2.b_2.b;
                player.c();
                return;
        }
    }
}
