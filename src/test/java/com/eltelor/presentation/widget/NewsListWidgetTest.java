package com.eltelor.presentation.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.post.PostDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 45: the home-screen widget lists the headlines, and a row opens its post. */
@RunWith(RobolectricTestRunner.class)
public class NewsListWidgetTest {

    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void theWidgetListsTheHeadlinesAndARowOpensItsPost() throws Exception {
        AppHost.signIn(backend.server(), "ada@mail.example");
        Application app = RuntimeEnvironment.getApplication();
        // The launcher places the widget: the provider's onUpdate binds the list to the service.
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = launcher.createWidget(NewsListWidget.class, R.layout.app_widget_collection_news);
        // The launcher shows the widget's views in its host view.
        new AppWidgetHostView(app).addView(launcher.getViewFor(widgetId));
        ListView list = launcher.getViewFor(widgetId).findViewById(R.id.sv);
        AppHost.idleUntil(() -> list.getAdapter() != null);

        // The system's part, which Robolectric leaves out: it binds the service that the list's
        // adapter names and has its factory load (onDataSetChanged) before it asks for rows.
        Intent bound = (Intent) list.getAdapter().getClass().getMethod("getRemoteViewsServiceIntent").invoke(list.getAdapter());
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(NewsListWidgetService.class).onGetViewFactory(bound);
        factory.onCreate();
        factory.onDataSetChanged();

        // headlines.php's news, in order, then the "show more" row.
        JSONArray headlines = new JSONArray(backend.server().api().call("headlines", new JSONObject().put("loop", 0).toString()));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < headlines.length(); i++) {
            expected.add(headlines.getJSONObject(i).getJSONObject("link").getString("title"));
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < factory.getCount() - 1; i++) {
            shown.add(((TextView) row(factory, list, i).findViewById(R.id.textViewTitle)).getText().toString());
        }
        assertEquals(expected, shown);
        assertNotNull(row(factory, list, factory.getCount() - 1).findViewById(R.id.buttonShowMore));

        // A tap on the first row, shown in the widget's list as the system's adapter shows it: the
        // row's fill-in goes into the list's click template, whose broadcast comes back to the
        // provider, which opens that post.
        list.setAdapter(new ArrayAdapter<Integer>(app, 0, Arrays.asList(0, 1)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.addView(row(factory, list, position));
                return frame;
            }
        });
        AppHost.layOut(list, 1080, 1920);
        list.performItemClick(list.getChildAt(0), 0, factory.getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The post screen loads the post by the row's id.
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, opened).setup().get();
        AppHost.idleUntil(() -> screen.post != null && screen.post.text != null && !screen.post.text.isEmpty());
        assertEquals(headlines.getJSONObject(0).getLong("id"), screen.post.id);
        assertEquals(headlines.getJSONObject(0).getString("text"), screen.post.text);
    }

    @Test
    public void aShowMoreThatFailsKeepsTheHeadlinesShown() throws Exception {
        AppHost.signIn(backend.server(), "ada@mail.example");
        NewsListWidgetService.NewsViewsFactory factory = (NewsListWidgetService.NewsViewsFactory)
                Robolectric.setupService(NewsListWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        factory.onDataSetChanged();
        List<Long> shown = newsIds(factory);

        // "Show more" while the backend can't be reached, then once more when it can (the first
        // load already held all of its news, so nothing is added).
        String base = System.getProperty("eltelor.api.base");
        System.setProperty("eltelor.api.base", "http://127.0.0.1:9");
        factory.onDataSetChanged();
        System.setProperty("eltelor.api.base", base);
        factory.onDataSetChanged();
        assertEquals(shown, newsIds(factory));
    }

    private static List<Long> newsIds(NewsListWidgetService.NewsViewsFactory factory) {
        List<Long> ids = new ArrayList<>();
        factory.items.stream().filter(e -> e.post != null).forEach(e -> ids.add(e.post.id));
        return ids;
    }

    /** One row as the launcher shows it: the service marks each row it serves as a collection item. */
    private static View row(RemoteViewsService.RemoteViewsFactory factory, ListView list, int position) {
        RemoteViews views = factory.getViewAt(position);
        try {
            RemoteViews.class.getMethod("addFlags", int.class).invoke(views, RemoteViews.class.getField("FLAG_WIDGET_IS_COLLECTION_CHILD").getInt(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return views.apply(list.getContext(), list);
    }
}
