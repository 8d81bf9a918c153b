/*
 * Runs one of three click actions, chosen by the type code given at construction, and casts target
 * to the type that action needs. Type 0 and any code other than 0 or 1 open the topic settings
 * screen from the activity held by a loader or task object. Type 1 drops the poll being written on
 * the posting screen and brings back its normal comment controls.
 */
package app.listeners2;

import android.view.View;

import com.eltelor.R;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import app.navigation.Navigator;
import app.utils.ViewUtils;
import ui.posting.PollOptionsAdapter;

public final class ClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. The target passed with it must match that branch's cast, or the
     * click throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public ClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                NotificationsActivity notificationsActivity = ((NotificationsActivity.TopicsToFollowLoader) this.target).activity;
                Navigator.startActivitySafe(notificationsActivity, SettingTopicsActivity.class);
                return;
            case 1:
                PostingActivity activity = (PostingActivity) this.target;
                PollOptionsAdapter pollEditor = activity.pollEditor;
                pollEditor.items.clear();
                pollEditor.optionCount = 1;
                pollEditor.notifyDataSetChanged();
                // pollData is cleared and the media pickers are enabled before
                // updatePublishButtonState runs, so the button state is worked out from the screen
                // without a poll.
                activity.pollData = null;
                ViewUtils.hideViewsGone(activity.pollRootView);
                activity.editText.setHint(R.string.write_comment_hint);
                ViewUtils.enableViews(activity.videoPicker, activity.pickerButton, activity.stickersButton, activity.emojiButton, activity.gifButton, activity.audioPicker);
                activity.updatePublishButtonState();
                return;
            default:
                UserActivitiesActivity userActivitiesActivity = ((UserActivitiesActivity.TopicsLoadTask) this.target).outer;
                Navigator.startActivitySafe(userActivitiesActivity, SettingTopicsActivity.class);
                return;
        }
    }
}
