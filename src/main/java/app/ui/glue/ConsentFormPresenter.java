/*
 * Shows a consent form over HomeActivity when the stored consent_status is 2, and otherwise does
 * nothing. It wires the form to the activity, wraps the form's view in a full-screen translucent
 * dialog and hands the form a ConsentStatusCheck. If the form was already shown or the dialog has
 * no window, the error object's a() runs, followed by the status check's a().
 */
package app.ui.glue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.eltelor.presentation.home.HomeActivity;

import vd.b1_2;
import vd.p0_2;

public final class ConsentFormPresenter implements gg.h_2 {
    public final HomeActivity activity;

    public ConsentFormPresenter(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(vd.n_2 consentForm) {
        HomeActivity activity = this.activity;
        int defaultTab = HomeActivity.DEFAULT_TAB;

        if (this.activity.appComponent.a.b.getInt(
                "consent_status", 0) == 2) {
            HomeActivity hostActivity = this.activity;

            hostActivity.getClass();

            ConsentStatusCheck statusCheck = new ConsentStatusCheck(this);

            Handler mainHandler = p0_2.a;
            // This must run on the main thread, or IllegalStateException is thrown before any form
            // state changes.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Method must be call on main thread.");
            }

            b1_2 error = null;
            // The compareAndSet flag lets only the first call through, so a second call on the
            // same form gets the error object and no dialog.
            if (!consentForm.h.compareAndSet(false, true)) {
                error = new b1_2(3, "ConsentForm#show can only be invoked once.");
            } else {
                vd.l_2 lifecycleCallback = new vd.l_2(consentForm, hostActivity);
                consentForm.a.registerActivityLifecycleCallbacks(lifecycleCallback);
                consentForm.k.set(lifecycleCallback);
                consentForm.b.a = hostActivity;

                Dialog dialog =
                        new Dialog(hostActivity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(consentForm.g);
                dialog.setCancelable(false);

                Window window = dialog.getWindow();
                if (window == null) {
                    error = new b1_2(3, "Activity with null windows is passed in.");
                } else {
                    // A layout of -1 by -1 makes the window fill both dimensions, and
                    // ColorDrawable(0) gives it a transparent background.
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    consentForm.j.set(statusCheck);
                    dialog.show();
                    consentForm.f = dialog;
                    consentForm.g.a("UMP_messagePresented", "");
                    return;
                }
            }

            error.a();
            statusCheck.a();
        }
    }
}
