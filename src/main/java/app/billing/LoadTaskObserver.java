/*
 * Starts a fresh PlanLoadTask on the billing activity each time the observed value changes,
 * whatever the Boolean holds. A new task is built per emission because an AsyncTask instance can
 * execute only once.
 */
package app.billing;

import android.os.AsyncTask;

import androidx.lifecycle.Observer;

import com.eltelor.presentation.billing.BillingActivity;

public final class LoadTaskObserver implements Observer<Object> {
    public final BillingActivity activity;

    public LoadTaskObserver(BillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        BillingActivity activity = this.activity;
        Boolean bl = (Boolean)object;
        activity.new PlanLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
