/*
 * Callback with empty long-press and success handlers, plus a static helper that maps state codes
 * 1 to 4 to the names IDLE, QUEUING, QUEUED and RUNNING.
 */
package app.comment2;

import com.google.android.gms.tasks.OnSuccessListener;
import app.text.ClickableLinkMovement;

import com.eltelor.presentation.settings.topics.TopicsAdapter;

public final class NoOpCallback implements ClickableLinkMovement.LongPressListener, TopicsAdapter.TopicSelectionListener, OnSuccessListener {

    public static String statusName(int state) {
        String statusName;
        if (state == 1)
            statusName = "IDLE";
        else if (state == 2)
            statusName = "QUEUING";
        else if (state == 3)
            statusName = "QUEUED";
        else
            statusName = state == 4 ? "RUNNING" : "null";
        return statusName;
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onSuccess(Object t) {
    }
}
