/*
 * Shows topics in a wrapping flexbox grid and loads more as the user scrolls. loadTopics resets
 * the paging state and runs LoadTopicsTask, which replaces the adapter's items with the first page
 * and then starts LoadSubTopicsTask. Each sub-topic page is appended and its ids are recorded, and
 * an empty sub-topic page hands over to LoadCloudTopicsTask, whose empty pages raise
 * emptyPageCount. TopicScrollListener shares the loading flag, the counter and the adapter, and it
 * asks for the next page only while no task is running. Pull-to-refresh calls loadTopics to start
 * over.
 */
package com.eltelor.presentation.settings.topics;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.parser.ResponseParser;

import app.net.ApiClient;
import api.SocialApi;

import c5.TopicClickHandler;

import app.analytics.AppNavigator;

import com.eltelor.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import app.model.FollowData;
import app.model.Topic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.utils.ViewUtils;

import logging.Logger2;

import app.ui.BaseActivity;

public class SettingTopicsActivity extends BaseActivity {
    /** The neutral value that the screen's click handlers read before acting. */
    public static final int requestCode = 0;

    public static final int DEFAULT_VALUE = 0;

    public RecyclerView topicList;
    public TopicAdapter adapter;
    public ProgressBar progressBar;
    public View statusView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Atomic because doInBackground writes it on a worker thread while the scroll listener reads
     * it on the main thread.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final HashSet<Integer> topicIds = new HashSet<>();
    /**
     * Ids of the sub topics already appended, sent as the "loaded" field of every sub-topic
     * request.
     */
    public final HashSet<Integer> loadedSubTopicIds = new HashSet<>();
    /**
     * Ids of the cloud topics already appended, sent as the "loaded" field of every cloud-topic
     * request.
     */
    public final HashSet<Integer> loadedIds = new HashSet<>();
    public Toolbar toolbar;
    /**
     * Counts empty cloud-topic pages; once it passes 4, the scroll listener stops asking for
     * pages.
     */
    public int emptyPageCount = DEFAULT_VALUE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_topics);

        topicList = findViewById (R.id.rv);
        progressBar = findViewById (R.id.progressBar);
        toolbar = findViewById (R.id.toolbar);
        statusView = findViewById (R.id.vStatus);
        swipeRefresh = findViewById (R.id.swipe);

        toolbar.setNavigationOnClickListener (v -> onBackPressed ());
        swipeRefresh.setOnRefreshListener (this::loadTopics);
        adapter = new TopicAdapter(this, new TopicClickHandler (0));

        FlexboxLayoutManager lm = new FlexboxLayoutManager(this);
        lm.setFlexDirection (FlexDirection.ROW);
        lm.setJustifyContent (JustifyContent.FLEX_START);
        topicList.setLayoutManager (lm);

        topicList.setAdapter (adapter);
        topicList.addOnScrollListener (new TopicScrollListener (this));
        loadTopics ();
    }

    /**
     * Clears all paging state so a refresh starts from the first page; LoadTopicsTask.onPreExecute
     * clears the id sets once more.
     */
    public final void loadTopics() {
        loading.set (false);
        emptyPageCount = DEFAULT_VALUE;
        topicIds.clear ();
        loadedIds.clear ();
        loadedSubTopicIds.clear ();
        new LoadTopicsTask ().execute ();
    }

    /** loadTopics under the name the pull-to-refresh callback calls it by. */
    public final void reloadTopics() {
        loadTopics();
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadTopicsTask extends AsyncTask<Void, Void, List<FollowData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            topicIds.clear ();
            loadedSubTopicIds.clear ();
            loadedIds.clear ();
            ViewUtils.hide(topicList);
            ViewUtils.show (progressBar);
        }

        @Override
        protected List<FollowData> doInBackground(Void... params) {
            // The flag is only set once the worker runs, whereas the paging tasks also set it in
            // onPreExecute.
            loading.set (true);
            return SocialApi.getTopics (SettingTopicsActivity.this);
        }

        @Override
        protected void onPostExecute(List<FollowData> result) {
            super.onPostExecute (result);
            // The flag and the refresh spinner are reset whether or not any topics came back.
            loading.set (false);
            ViewUtils.hide(progressBar);
            swipeRefresh.setRefreshing (false);
            if (result!=null && !result.isEmpty ()) {
                ViewUtils.hide(statusView);
                ViewUtils.show(topicList);
                adapter.items.clear ();
                adapter.notifyDataSetChanged ();
                adapter.items.addAll (result);
                adapter.notifyDataSetChanged ();
                topicIds.addAll (collectIds (SettingTopicsActivity.this, result));
                // Sub-topic paging starts only after a non-empty first page.
                new LoadSubTopicsTask ().execute ();
            } else {
                ViewUtils.hide(topicList);
                ViewUtils.show(statusView);
            }

        }

    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadSubTopicsTask extends AsyncTask<Void, Void, List<FollowData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            // Marked on the main thread as the task starts, so a layout's scroll callback before
            // doInBackground runs does not start a parallel page.
            loading.set (true);
        }

        @Override
        protected List<FollowData> doInBackground(Void... params) {
            loading.set (true);
            HashSet<Integer> loaded = loadedSubTopicIds;
            ArrayList<FollowData> list = new ArrayList<> ();
            String url = "https://api.service.example/data/social/v01/get_topic_sub_topics.php";
            try {
                JSONObject request = new JSONObject ();
                request.put ("loaded", loaded);
                request.put ("topic", 0);
                String response = ApiClient.post (SettingTopicsActivity.this, url, request, 5);
                JSONArray array = new JSONArray (response);
                for (int i = 0; i < array.length (); i++) {
                    Topic topic = ResponseParser.parseTopic (array.getJSONObject (i));
                    // Every parsed topic gets localState 2 and followType 1; TopicAdapter reads
                    // these to choose the view type and the follow call.
                    topic.localState = 2;
                    FollowData follow = new FollowData ();
                    follow.trackingTopicRoom = topic;
                    follow.followType = 1;
                    list.add (follow);
                }
            } catch (Exception e) {
                e.printStackTrace ();
                return null;
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<FollowData> result) {
            super.onPostExecute (result);
            // On error only the flag is cleared; nothing is appended and cloud paging does not
            // start, so the next qualifying scroll asks for sub topics again.
            if (result == null) {
                loading.set (false);
                return;
            }
            Logger2.log ("TaskGetSubTopics: " + result.size ());
            loading.set (false);
            // The page goes at the end as a range insert, so existing rows keep their positions.
            // Example: 20 items and a 5-item page give notifyItemRangeInserted(20, 5).
            int start = adapter.items.size ();
            adapter.items.addAll (result);
            adapter.notifyItemRangeInserted (start, result.size ());
            loadedSubTopicIds.addAll (collectIds (SettingTopicsActivity.this, result));
            // No more sub topics: continue with the cloud topics
            if (result.isEmpty ()) {
                new LoadCloudTopicsTask ().execute ();
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadCloudTopicsTask extends AsyncTask<Void, Void, List<FollowData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            // Marked on the main thread as the task starts, so a layout's scroll callback before
            // doInBackground runs does not start a parallel page.
            loading.set (true);
        }

        @Override
        protected List<FollowData> doInBackground(Void... params) {
            loading.set (true);
            HashSet<Integer> loaded = loadedIds;
            ArrayList<FollowData> list = new ArrayList<> ();
            String url = "https://api.service.example/data/social/v01/get_topic_cloud_topics.php";
            try {
                JSONObject request = new JSONObject ();
                request.put ("loaded", loaded);
                request.put ("subtopic", 0);
                String response = ApiClient.post (SettingTopicsActivity.this, url, request, 5);
                JSONArray array = new JSONArray (response);
                for (int i = 0; i < array.length (); i++) {
                    Topic topic = ResponseParser.parseTopic (array.getJSONObject (i));
                    // Cloud entries get localState 3, read by TopicAdapter.FollowTask when
                    // choosing the follow call.
                    topic.localState = 3;
                    FollowData follow = new FollowData ();
                    follow.trackingTopicRoom = topic;
                    follow.followType = 1;
                    list.add (follow);
                }
            } catch (Exception e) {
                e.printStackTrace ();
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<FollowData> result) {
            super.onPostExecute (result);
            Logger2.log ("TaskGetCloudTopics: " + result.size ());
            // loading is cleared only after a non-empty page; after an empty page it stays true,
            // and the scroll listener's check on it then holds back further requests.
            if (!result.isEmpty ()) {
                loading.set (false);
                int start = adapter.items.size ();
                adapter.items.addAll (result);
                adapter.notifyItemRangeInserted (start, result.size ());
                loadedIds.addAll (collectIds (SettingTopicsActivity.this, result));
            } else {
                emptyPageCount += 1;
            }
        }
    }

    /**
     * Puts each item's trackingTopicRoom id into a set, so duplicates collapse; an empty list
     * gives an empty set.
     */
    public static HashSet<Integer> collectIds(SettingTopicsActivity activity, List<FollowData> result) {
        HashSet<Integer> ids = new HashSet<> ();
        for (FollowData follow : result) {
            ids.add (follow.trackingTopicRoom.id);
        }
        return ids;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed ();
        AppNavigator.applySlideOutTransition (SettingTopicsActivity.this);
    }
}
