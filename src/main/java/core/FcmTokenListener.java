package core;

import com.eltelor.MyApplication;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the FCM token that MyApplication asked for and has it stored and sent to the backend
 * (update_user_fcm.php).
 */
public final class FcmTokenListener implements OnSuccessListener<String> {
    public final MyApplication application;

    public FcmTokenListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(String token) {
        if (token != null && !token.isEmpty()) {
            application.new UploadFcmTokenTask(token).execute();
        }
    }
}
