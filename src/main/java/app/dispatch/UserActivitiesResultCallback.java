package app.dispatch;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import activity.UserActivity;
import activity.UserActivityAttach;

import app.feed.RemoveAtPositionTask;
import app.feed.UserActivitiesAdapter;
import app.model.Post;
import app.post.PostAction;
import app.utils.AppUtils;

import com.eltelor.presentation.user_activities.UserActivitiesActivity;

/**
 * Takes the post detail's result back into the user-activities list: the post at the position is
 * removed or refreshed. The onActivityResult of the merged CallbackDispatcher: a result callback of
 * another app version (a UserActivitiesActivity with an adapter field); no code in the checkout
 * registers it, so it stands here, out of the build.
 */
public final class UserActivitiesResultCallback implements ActivityResultCallback {
    public final Object host;

    public UserActivitiesResultCallback(Object host) {
        this.host = host;
    }

    /**
     * Result code -1 is Activity.RESULT_OK. An OK result must carry the action extra, because its
     * ordinal is read without a null check. Ordinal 0 removes the entry at the position, ordinal 1
     * refreshes it in place, and any other ordinal is ignored.
     */
    @Override
    public void onActivityResult(Object result) {
        UserActivitiesActivity activityReference = (UserActivitiesActivity) host;

        ActivityResult activityResult = (ActivityResult) result;

        //the menu actions for the posts are the only ones expected to be handled here
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                PostAction action = (PostAction) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post updated = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // -1 marks a missing position, and the refresh branch then does nothing.
                int adPos = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);

                int ordinal = action.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        UserActivitiesAdapter adapter = activityReference.adapter;
                        if (adPos != -1) {
                            // The list may no longer reach that position, so an out-of-range index
                            // is skipped rather than read.
                            if (adapter.items.size() > adPos) {
                                UserActivityAttach attach = ((UserActivity) adapter.items.get(adPos)).attach;
                                if (attach != null) {
                                    Post current = attach.post;
                                    // The new values are copied into the existing Post object, so
                                    // the list keeps the same instance. Equal posts skip both the
                                    // copy and adapter.g.
                                    if (current != null && !current.equals(updated)) {
                                        current.updateFrom(updated);
                                        adapter.notifyItemChanged(adPos);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    UserActivitiesAdapter adapter = activityReference.adapter;
                    // adPos goes to RemoveAtPositionTask as received, including -1.
                    AppUtils.execute(new RemoveAtPositionTask(adapter, adPos));
                }
            }
        }
    }
}
