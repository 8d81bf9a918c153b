/*
 * Deferred action that, by an index fixed at construction, either opens a report-reason dialog for
 * a native ad or starts a country selection task. Cases 0 and 1 differ only in the host activity,
 * reached through the owner listener's outer reference, and in the callback type wired into the
 * dialog. Both pass the ad and its position along. Every other index treats the owner as the
 * countries settings screen and the payload as a country.
 */
package app.dispatch;

import app.model.CountryModel;

import com.eltelor.presentation.activities.UploadCallback;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.CityDialogCallback;
import com.eltelor.presentation.settings.country.SettingCountriesActivity;

import app.dialog.ReportReasonDialog;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Generic runnable that selects its action by the case index.
 * The owner is used as the receiver context, while the payload and the
 * position are passed to the next dialog or task.
 */
public final class ScreenLaunchRunnable implements Runnable {
    public final Object owner;
    public final Object payload;
    public final int position;
    public final int caseIndex;

    /**
     * Position comes before caseIndex here. The listener and dialog arguments are stored as owner
     * and payload, and for any index other than 0 or 1 the payload holds a country, not a dialog.
     */
    public ScreenLaunchRunnable(int position, int caseIndex, Object listener, Object dialog) {
        this.caseIndex = caseIndex;
        this.owner = listener;
        this.payload = dialog;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                UserActivitiesActivity.PostActionListener listener = (UserActivitiesActivity.PostActionListener) owner;
                NativeAd post = (NativeAd) payload;
                int postIndex = position;
                UserActivitiesActivity activity = listener.outer;
                ReportReasonDialog dialog = new ReportReasonDialog();
                // The callback holds the activity, the dialog itself, the ad and its list index,
                // and it is set before the dialog is shown.
                dialog.listener = new UploadCallback(activity, dialog, post, postIndex);
                dialog.showDialog(activity.getSupportFragmentManager());
                break;
            }
            case 1: {
                CityActivity.CityItemClickListener listener = (CityActivity.CityItemClickListener) owner;
                NativeAd post = (NativeAd) payload;
                int postIndex = position;
                CityActivity activity = listener.outer;
                ReportReasonDialog dialog = new ReportReasonDialog();
                dialog.listener = new CityDialogCallback(activity, dialog, post, postIndex);
                dialog.showDialog(activity.getSupportFragmentManager());
                break;
            }
            default: {
                SettingCountriesActivity activity = (SettingCountriesActivity) owner;
                CountryModel country = (CountryModel) payload;
                // The position is passed on as the task's second argument, named resultCode.
                int resultCode = position;
                activity.new SelectCountryTask(country, resultCode).execute(new Void[0]);
                break;
            }
        }
    }
}
