/*
 * Answers pull to refresh for three screens, chosen by opcode, and takes results coming back to a
 * topic screen. Each refresh starts a reload and clears the spinner at once. The activity result
 * path reads a post action, the changed post and its list position from the returned intent, then
 * either removes that row through RemovePostTask or copies the new state onto the item in place.
 */
package app.dispatch;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.Post2;
import app.notifications.NotificationsFragment;
import app.post.PostAction;
import app.topic.RemovePostTask;
import app.utils.AppUtils;

import com.eltelor.presentation.user_activities.UserActivitiesActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicAdapter;
import app.model.Post;

public final class ListenerDispatcher implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {
    /**
     * Only onRefresh reads opcode; onActivityResult always casts host to TopicActivity.
     */
    public final int opcode;
    public final Object host;

    public ListenerDispatcher(int opcode, Object host) {
        this.opcode = opcode;
        this.host = host;
    }

    @Override
    public void onRefresh() {
        switch (opcode) {
            case 0: { //general timeline posts
                UserActivitiesActivity activityReference = (UserActivitiesActivity) host;

                activityReference.loadPosts();

                activityReference.swipeRefreshLayout.setRefreshing(false);
                break;
            }
            case 1: { //load notifications items
                final NotificationsFragment notifReference = (NotificationsFragment) host;

                // InitialLoadTask runs asynchronously, so the spinner stops before the
                // notifications have loaded.
                notifReference.new InitialLoadTask().execute(new Void[0]);

                notifReference.swipeRefresh.setRefreshing(false);
                break;
            }

            // Any opcode other than 0 or 1 refreshes the settings topics screen.
            default: {
                SettingTopicsActivity activity = (SettingTopicsActivity) host;
                activity.loadTopics();
                activity.swipeRefresh.setRefreshing(false);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        TopicActivity activityReference = (TopicActivity) host;

        ActivityResult results = (ActivityResult) result;

        //the menu actions for the posts are the only ones expected to be handled here
        if (results.getResultCode() == -1) {
            Intent data = results.getData();
            if (data != null) {
                PostAction action = (PostAction)
                        data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post2 updated =
                        (Post2) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                int adPos = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);

                // action must be present whenever data is, or ordinal() throws
                // NullPointerException. Ordinal 0 removes the post at adPos; ordinal 1 updates it
                // in place; any other ordinal does nothing.
                int ordinal = action.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        TopicAdapter adapter = activityReference.adapter;
                        if (adPos != -1) {
                            // For example, adPos 3 with five items and a changed post copies the
                            // new state onto item 3 and redraws only that row; adPos -1 or adPos 5
                            // is skipped, and an equal post is left as it is.
                            if (adapter.items.size() > adPos && !adapter.items.get(adPos).equals(updated)) {
                                adapter.items.get(adPos).copyStateFrom(updated);
                                adapter.notifyItemChanged(adPos);
                            }
                        }
                    }
                } else {
                    TopicAdapter adapter = activityReference.adapter;
                    AppUtils.execute(new RemovePostTask(adapter, adPos));
                }
            }
        }
    }
}
