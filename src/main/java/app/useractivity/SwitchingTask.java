/*
 * Runnable with two jobs, chosen by mode. Mode 0 shows the report-ads error toast on a
 * SignInDialogCallback's activity. Any other mode sets the primary and secondary views of a
 * MediaSwitcher's current and previous media packs from its autoplay flag.
 */
package app.useractivity;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.SignInDialogCallback;

import app.media.MediaPacks;
import app.media.MediaSwitcher;
import app.utils.AppUtils;

public final class SwitchingTask implements Runnable {
    public final int mode;
    /**
     * Its type must match mode: a SignInDialogCallback for 0, a MediaSwitcher for anything else;
     * otherwise the cast throws a ClassCastException.
     */
    public final Object target;

    public SwitchingTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SignInDialogCallback safeOwner = (SignInDialogCallback) target;
                AppUtils.showLongToast(safeOwner.activity, safeOwner.activity.getString(R.string.error_report_ads));
                break;
            default:

                MediaSwitcher safeThis = (MediaSwitcher) target;
                MediaPacks mediaController = safeThis.packs;

                boolean friendsMediasAutoplay = safeThis.autoplay;
                MediaPacks.Pack currentMediaPackView = mediaController.current;
                // Locking each pack updates its primary and secondary fields together for any code
                // that locks the same pack. For example, autoplay true gives enabledPrimary and
                // enabledSecondary, and false gives disabledPrimary and disabledSecondary.
                synchronized (currentMediaPackView) {
                    currentMediaPackView.primary = friendsMediasAutoplay ?
                            currentMediaPackView.enabledPrimary :
                            currentMediaPackView.disabledPrimary;
                    currentMediaPackView.secondary = friendsMediasAutoplay ?
                            currentMediaPackView.enabledSecondary :
                            currentMediaPackView.disabledSecondary;
                }
                // The previous pack is updated in the same way, under its own lock, after the
                // current pack's lock is released.
                MediaPacks.Pack previousMediaPackView = mediaController.previous;
                synchronized (previousMediaPackView) {
                    previousMediaPackView.primary = friendsMediasAutoplay ?
                            previousMediaPackView.enabledPrimary :
                            previousMediaPackView.disabledPrimary;
                    previousMediaPackView.secondary = friendsMediasAutoplay ?
                            previousMediaPackView.enabledSecondary :
                            previousMediaPackView.disabledSecondary;
                }
        }
    }
}
