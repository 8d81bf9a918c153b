package app.ui.glue;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Closes the review flow's task chain; the outcome is not used.
 */
public final class StateRestorer implements OnCompleteListener {

    public StateRestorer() {}

    @Override
    public void onComplete(Task task) {
    }
}
