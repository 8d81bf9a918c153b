/*
 * Runs one of three actions chosen by kind, casting target and payload to the types that action
 * needs. Kind 0 starts a UserActionTask for a Post on a ProfileUserActivity. Kind 1 flips a City's
 * active flag, rebinds the city view holder and starts its ToggleFollowTask. Any other kind sends
 * a verification code to a phone string. A target or payload of the wrong type for the kind fails
 * with ClassCastException when run() is called.
 */
package app.profile2;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import app.model.City;
import app.model.Post;

import app.search.adapter.CityAdapter;

import java.io.Serializable;

public class ProfileActionRunnable implements Runnable {

    public final Object target;
    public final Serializable payload;
    public final int kind;

    public ProfileActionRunnable(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Only 0 and 1 are matched, so negative or larger kinds all fall through to the phone
        // path.
        switch (kind) {
            case 0:
                profileRunForPayload();
                break;
            case 1:
                profileRunToggleStatus();
                break;
            default:
                profileRunForPhone();
                break;
        }
    }

    private void profileRunForPhone() {
        SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) target;
        String str = (String) payload;
        int i = SignUpPhoneVerificationActivity.NO_FLAG;
        activity.sendCode(str);
    }

    private void profileRunToggleStatus() {
        CityAdapter.CityViewHolder holder = (CityAdapter.CityViewHolder) target;
        City city = (City) payload;
        int i = CityAdapter.CityViewHolder.VIEW_TYPE;
        // The flag is flipped before binding and before the task is built, so both the holder and
        // ToggleFollowTask get the city with its new value.
        city.active = !city.active;
        holder.bindFollowState(city);
        holder.new ToggleFollowTask(city).execute(new Void[0]);
    }

    private void profileRunForPayload() {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        Post post = (Post) payload;
        int i = ProfileUserActivity.REQUEST_NONE;
        // The task is built as an inner instance of the activity, so it is tied to that activity
        // object.
        activity.new UserActionTask(post, false).execute(new Void[0]);
    }
}
