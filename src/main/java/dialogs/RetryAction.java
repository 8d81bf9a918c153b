package dialogs;

import com.eltelor.presentation.search.SearchExploreActivity;

/**
 * Retry button of an error dialog. Kind 3: the search screen's email sign-in was refused; the same
 * email and password are sent again by a new sign-in task.
 */
public final class RetryAction implements Runnable {
    public final int kind;
    public final Object target;

    public RetryAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                SearchExploreActivity.EmailSignInTask task = (SearchExploreActivity.EmailSignInTask) target;
                task.outer.new EmailSignInTask(task.email, task.password).execute();
                return;
            }
        }
    }
}
