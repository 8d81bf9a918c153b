package app.dispatch;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.Post;
import app.notifications.NotificationsFragment;
import app.post.PostAction;
import app.topic.RemovePostTask;
import app.util2.UiUtils;

import com.eltelor.presentation.activities.UserActivitiesActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicAdapter;

import d8.t_2;

import h8.h0_2;
import h8.k1_2;

/**
 * Only onRefresh reads opcode. The other callbacks cast host directly, so each instance must be
 * built for the one callback its host serves.
 */
public final class ListenerDispatcher implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback,
                                              t_2.a_2, x9.o_2.a_2, dg.a_2.a_3 {
    public final int opcode;
    public final Object host;

    public ListenerDispatcher(int opcode, Object host) {
        this.opcode = opcode;
        this.host = host;
    }

    @Override
    public void onRefresh() {
        // Opcode 0 reloads the timeline, 1 the notifications, and any other value the topics. In
        // every case the spinner is hidden as soon as loading starts, without waiting for it to
        // finish.
        switch (opcode) {
            case 0: { //general timeline posts
                UserActivitiesActivity activityReference = (UserActivitiesActivity) host;

                activityReference.loadPosts();

                activityReference.swipeRefresh.setRefreshing(false);
                break;
            }
            case 1: { //load notifications items
                final NotificationsFragment notifReference = (NotificationsFragment) host;

                notifReference.new LoadNotificationsTask().execute(new Void[0]);

                notifReference.swipeRefresh.setRefreshing(false);
                break;
            }

            default: {
                SettingTopicsActivity activity = (SettingTopicsActivity) host;
                activity.loadTopics();
                activity.swipeRefresh.setRefreshing(false);
                break;
            }
        }
    }

    @Override
    public void b(Object input) {
        h0_2.b_2 holder = (h0_2.b_2) host;

        ((k1_2.c_2) input)
                .N(holder.this$0.O);
    }

    /**
     * Result code -1 is Activity.RESULT_OK, and an OK result must carry the action extra. Ordinal
     * 0 removes the post at adPos, passed on as received, and ordinal 1 refreshes it in place.
     */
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
                Post updated =
                        (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                int adPos = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);

                int ordinal = action.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        TopicAdapter adapter = activityReference.adapter;
                        if (adPos != -1) {
                            // The size check comes first, so get is never called with an index
                            // past the end. Equal posts skip the copy and adapter.g.
                            if (adapter.posts.size() > adPos && !((Post) adapter.posts.get(adPos)).equals(updated)) {
                                ((Post) adapter.posts.get(adPos)).updateFrom(updated);
                                adapter.g(adPos);
                            }
                        }
                    }
                } else {
                    TopicAdapter adapter = activityReference.adapter;
                    UiUtils.execute(new RemovePostTask(adapter, adPos));
                }
            }
        }
    }

    @Override
    public void h(dg.b_2 nativeComponentDeferredComponent) {
        if_.c_2 listener = (if_.c_2) host;

        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }

        listener.
                b.set((if_.a_2) nativeComponentDeferredComponent.get());
    }

    /**
     * Deletes every row of log_event_dropped, then stamps last_metrics_upload_ms with
     * objRef.v.a(). Both statements run on the database passed in, and this method neither opens
     * nor ends a transaction.
     */
    @Override
    public Object apply(Object obj) {
        t_2 objRef = (t_2) host;

        SQLiteDatabase obj2 = (SQLiteDatabase) obj;

        // clear old metrics for tracking the maximum values seen
        obj2
                .compileStatement("DELETE FROM log_event_dropped")
                .execute();

        // set last metrics upload time to current time
        obj2
                .compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
                                objRef.v.a())
                .execute();

        return null;
    }
}
