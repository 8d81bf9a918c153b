/*
 * Run by a timer, it starts the activity's refresh task and records it in loadTask, which the
 * failure path cancels.
 */
package com.eltelor.presentation.inbox.conversations;

import android.os.AsyncTask;

import java.util.TimerTask;

public final class RefreshTimerTask extends TimerTask {
    public final ConversationActivity activity;


    @Override
    public final void run() {

        try {

            this.activity.loadTask = this.activity.new RefreshTask().execute(new Void[0]);

        } catch (Exception exc) {
            exc.printStackTrace();
            // If execute threw, loadTask was never reassigned, so this cancels the previously
            // stored task.
            AsyncTask task = this.activity.loadTask;
            if (task != null && !task.isCancelled()) {


                this.activity.loadTask.cancel(true);
            }
        }

    }


    public RefreshTimerTask(ConversationActivity activity) {
        this.activity = activity;
    }


}
