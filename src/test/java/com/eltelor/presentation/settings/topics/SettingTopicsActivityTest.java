package com.eltelor.presentation.settings.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.presentation.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.User;

/**
 * Job 38: a signed-in user toggles topics and the sub-topics of the topics they follow. From the
 * start: home, then the drawer's topics entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTopicsActivityTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void toggledTopicsAndSubTopicsAreFollowedAndUnfollowed() throws Exception {
        // Ada follows World, whose sub-topic Climate is listed after the topics.
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        User user = User.getCurrentUser(home);
        // The home drawer's topics entry (id 2); the settings list has no topics row.
        Intent intent = AppHost.clickDrawerEntry(home, 2);
        assertEquals(SettingTopicsActivity.class.getName(), intent.getComponent().getClassName());
        SettingTopicsActivity activity = Robolectric.buildActivity(SettingTopicsActivity.class, intent).setup().get();
        AppHost.idleUntil(() -> activity.adapter.items.size() >= 4);
        assertEquals(4, activity.adapter.items.size());

        click(activity, "Technology");
        click(activity, "World");
        click(activity, "Climate");
        AppHost.idleUntil(() -> "Technology ".equals(backend.followed("get_topics.php", user, new JSONObject()))
                && "Climate ".equals(backend.followed("get_topic_sub_topics.php", user, subTopicsOf(1))));

        assertEquals("Technology ", backend.followed("get_topics.php", user, new JSONObject()));
        assertEquals("Climate ", backend.followed("get_topic_sub_topics.php", user, subTopicsOf(1)));
    }

    @Test
    public void aPullReloadsTheTopicsAndItsSpinnerStops() throws Exception {
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");
        SettingTopicsActivity activity = Robolectric.buildActivity(SettingTopicsActivity.class,
                AppHost.clickDrawerEntry(home, 2)).setup().get();
        AppHost.idleUntil(() -> activity.adapter.items.size() >= 4);

        // A user's pull: the layout shows its spinner, then tells its listener. The tasks wait in
        // a queue, and those started together run before their replies come back, so the list lays
        // out (and tells its scroll listener) while the sub-topics' request is in flight.
        List<Runnable> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        AppHost.pull(activity.swipeRefresh);
        while (!tasks.isEmpty()) {
            List<Runnable> started = new ArrayList<>(tasks);
            tasks.clear();
            started.forEach(Runnable::run);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The same topics and sub-topic show, once, and the spinner stops.
        assertEquals(4, activity.adapter.items.size());
        assertFalse(activity.swipeRefresh.isRefreshing());
        assertFalse(activity.progressBar.getVisibility() == View.VISIBLE);
    }

    /** Taps the chip that shows this name. */
    private static void click(SettingTopicsActivity activity, String name) {
        RecyclerView list = activity.topicList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < activity.adapter.items.size(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder instanceof TopicAdapter.TopicViewHolder
                    && name.contentEquals(((TopicAdapter.TopicViewHolder) holder).titleView.getText())) {
                holder.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no chip " + name);
    }

    private static JSONObject subTopicsOf(int topic) {
        return new JSONObject(Map.of("topic", topic));
    }
}
