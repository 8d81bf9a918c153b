/*
 * Receives the picker result on Android Q and later, tries to keep read access to the chosen
 * document, and then hands the Uri to the fragment's loadAudioFromUri.
 */
package app.audio;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.logging.Logger2;
import com.eltelor.presentation.home.HomeActivity;

/**
 * onActivityResult expects an
 * AudioRecorderDialogFragment. The wrong host throws ClassCastException.
 */
public final class RecorderResultCallback implements ActivityResultCallback {

    public final Object host;

    public RecorderResultCallback(Object host) {
        this.host = host;
    }

    @Override
    public final void onActivityResult(Object result) {
        AudioRecorderDialogFragment fragment = (AudioRecorderDialogFragment) host;
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is Activity.RESULT_OK; a cancelled pick or a missing intent does nothing.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                try {
                    Uri data = intent.getData();
                    if (data != null) {
                        try {
                            fragment.requireActivity().grantUriPermission(fragment.requireActivity().getPackageName(), data,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // Persisting asks only for the read flag that the returned intent
                            // carries; if either grant call throws, the error is logged and the
                            // load below still runs.
                            fragment.requireActivity().getContentResolver().takePersistableUriPermission(data,
                                    intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (Exception e) {
                            Logger2.error(e);
                        }
                    }
                    // Any exception that escapes the load is logged here, so a bad pick leaves the
                    // dialog open.
                    fragment.loadAudioFromUri(data);
                } catch (Exception e) {
                    Logger2.warn(e);
                }
            }
        }
    }
}
