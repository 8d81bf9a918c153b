/*
 * Dialog callback that starts the PlanFragment's CancelTask, built with an empty string, on
 * AsyncTask's shared thread pool.
 */
package app.billing;

import android.app.Dialog;
import android.os.AsyncTask;

import com.eltelor.presentation.billing.PlanFragment;

import callbacks.Callback;

public final class ShowLoadingCallback implements Callback<Dialog> {
    public final PlanFragment fragment;

    public ShowLoadingCallback(PlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Dialog obj) {
        PlanFragment fragment = this.fragment;
        Dialog dialog = (Dialog) obj;
        int i = PlanFragment.DEFAULT_STATE;
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing on
        // the serial default. CancelTask is an inner class, so it is created through the fragment
        // instance.
        fragment.new CancelTask("").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
