package dispatch;

import android.view.View;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.utils.DialogHelper;

/**
 * Click dispatcher; kind 2 is the news-source profile's follow button: once the user is signed
 * in, the source is followed.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ProfileSourceActivity activity = (ProfileSourceActivity) target;
        DialogHelper.show(activity, activity.getSupportFragmentManager(),
                () -> activity.new FollowTask(true).execute());
    }
}
