package com.eltelor.presentation.settings.topics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.model.User;

/**
 * Job 38: a signed-in user toggles topics and the sub-topics of the topics they follow. Started as
 * the drawer and settings entries start it (AppNavigator.open, no extras).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTopicsActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void toggledTopicsAndSubTopicsAreFollowedAndUnfollowed() throws Exception {
        // Ada follows World, whose sub-topic Climate is listed after the topics.
        User user = AppHost.signIn(backend.server(), "ada@mail.example");
        SettingTopicsActivity activity = Robolectric.buildActivity(SettingTopicsActivity.class).setup().get();
        AppHost.idleUntil(() -> activity.adapter.items.size() >= 4);
        assertEquals(4, activity.adapter.items.size());

        click(activity, "Technology");
        click(activity, "World");
        click(activity, "Climate");
        for (int i = 0; i < 40; i++) {
            idle();
        }

        assertEquals("Technology ", followed("get_topics.php", user, new JSONObject()));
        assertEquals("Climate ", followed("get_topic_sub_topics.php", user, new JSONObject().put("topic", 1)));
    }

    /** Taps the chip that shows this name. */
    private static void click(SettingTopicsActivity activity, String name) throws InterruptedException {
        RecyclerView list = activity.topicList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof TopicAdapter.TopicViewHolder
                    && name.contentEquals(((TopicAdapter.TopicViewHolder) holder).titleView.getText())) {
                holder.itemView.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }

    private String followed(String endpoint, User user, JSONObject query) throws Exception {
        JSONArray list = new JSONArray(backend.server().api().call(endpoint, query.put("me", user.privateKey).toString()));
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getBoolean("followed")) {
                names.append(list.getJSONObject(i).getString("name")).append(' ');
            }
        }
        return names.toString();
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }
}
