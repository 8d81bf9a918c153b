/* Stand-in for Google's User Messaging Platform (user-messaging-platform, not served): the entry point. No consent form exists here, so none is shown and ads may be requested (none are served). */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared consent state answers every update with success, NOT_REQUIRED and ads allowed, unlike
 * the real platform, whose answer depends on the user's region; loading a form always fails, each
 * callback posted to the main thread.
 */
public final class UserMessagingPlatform {

    private static final ConsentInformation INFORMATION = new ConsentInformation() {
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
            new Handler(Looper.getMainLooper()).post(success::onConsentInfoUpdateSuccess);
        }

        @Override
        public int getConsentStatus() {
            return ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public boolean canRequestAds() {
            return true;
        }

        @Override
        public void reset() {
        }
    };

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFORMATION;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        new Handler(Looper.getMainLooper()).post(() -> failure.onConsentFormLoadFailure(
                new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No available form can be built.")));
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
