/*
 * Starts the report request for an ad once DialogDismissCallback's delay has elapsed. It pairs the
 * fragment's PostDetailLoadTask with a DialogClickListener for success and an ImageLoadRunnable
 * for a failure status.
 */
package app.ui.listeners;

import app.comment2.ImageLoadRunnable;
import app.common.DialogClickListener;

public final class LoadRunnable implements Runnable {

    public final DialogDismissCallback task;
    public final kc.b_2 conversation;
    public final String conversationId;
    public final int position;

    public LoadRunnable(DialogDismissCallback task, kc.b_2 conversation, String conversationId, int position) {
        this.task = task;
        this.conversation = conversation;
        this.conversationId = conversationId;
        this.position = position;
    }

    @Override
    public void run() {
        // execute() runs the task on AsyncTask's serial executor, queued behind any other task
        // started the same way.
        task.fragment.new PostDetailLoadTask(conversation, conversationId, position, new DialogClickListener(1, task), new ImageLoadRunnable(1, task)).execute();
    }
}
