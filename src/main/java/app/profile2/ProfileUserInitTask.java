/*
 * run reads ProfileUserActivity.REQUEST_NONE into a local and does nothing else.
 */
package app.profile2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

public class ProfileUserInitTask implements Runnable {

    @Override
    public void run() {
        int  requestCode = ProfileUserActivity.REQUEST_NONE;
    }
}
