/*
 * Defers one of three UI actions to a later run. Type 0 opens a comment form sheet for a
 * ForYouFragment's post, with a PostInsertCallback as its listener. Type 1 scrolls a
 * VideoPlayerFragment's player list back to the first position. Type 2 starts a new sign-up task
 * built from an existing task's dialog, email and password.
 */
package app.feed4;

import app.search.tabs.SearchResultsFragment;
import app.ui.nav.VideoPlayerFragment;
import app.comment3.CommentFormSheet;

import com.eltelor.presentation.signup.DialogSignInContinue;


/**
 * The type code selects the action run on the target; codes above 2 do nothing.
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
                instance.listener = new PostInsertCallback(forYouFragment);
                // The sheet is shown through the fragment's child fragment manager, so it belongs
                // to that fragment rather than to the activity.
                instance.showSheet(forYouFragment.getChildFragmentManager());
                return;
            case 1:
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) obj;
                int initialPage = SearchResultsFragment.INITIAL_PAGE;
                videoPlayerFragment.videoPlayer.scrollToPosition(0);
                return;
            case 2:
                DialogSignInContinue.EmailSignUpTask emailSignUpTask = (DialogSignInContinue.EmailSignUpTask) obj;
                // Builds a new task bound to the same dialog, copying the email and password,
                // rather than running the instance it was given.
                emailSignUpTask.dialog.new EmailSignUpTask(emailSignUpTask.email, emailSignUpTask.password).execute();
                return;
            default:
                return;
        }
    }
}
