package app.confirm;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/** The sign-in gate under the name that these screens call; see {@link app.utils.DialogHelper#show}. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** Runs the action when the user is signed in; otherwise asks them to sign in first. */
    public static void confirm(Activity activity, FragmentManager fragmentManager, Runnable action) {
        app.utils.DialogHelper.show(activity, fragmentManager, action);
    }
}
