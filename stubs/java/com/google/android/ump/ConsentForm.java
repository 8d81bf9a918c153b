/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served): a consent form (never loaded here). No consent form exists here, so none is shown and ads may be requested (none are served). */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {

    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
