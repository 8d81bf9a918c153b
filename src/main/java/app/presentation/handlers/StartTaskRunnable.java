/*
 * Runs one of two actions chosen by kind. Kind 0 marks the holder's adapter city as active and
 * starts an ActivateCityTask for that city. Every other kind shows the report-success toast
 * through the DismissCallback's owner.
 */
package app.presentation.handlers;

import com.eltelor.R;
import com.eltelor.presentation.city.CityDetailAdapter;

import app.feed5.DismissCallback;
import app.utils.AppUtils;

public final class StartTaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;

    public StartTaskRunnable(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CityDetailAdapter.CityDetailHolder holder = (CityDetailAdapter.CityDetailHolder) owner;
                // The flag is set before the task starts, so the city already counts as active
                // while the task runs.
                holder.adapter.city.active = true;
                holder.new ActivateCityTask(holder.adapter.city).execute(new Void[0]);
                return;
            }
            default:
                AppUtils.showLongToast(
                        ((DismissCallback) owner).owner.p(),
                        ((DismissCallback) owner).owner.getString(R.string.success_report_ads)
                );
        }
    }
}
