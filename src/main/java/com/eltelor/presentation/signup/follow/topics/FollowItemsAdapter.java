/*
 * Backs a signup RecyclerView of follow choices: topic chips, city cards, section headers and
 * empty rows, all held as FollowData entries in one list. getItemViewType maps each entry's
 * followType to a view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * draws the selected or unselected state. That state comes from selectedTopics, selectedCities,
 * AppUtils and the local user_followed_city table. Background tasks fetch subtopics or cloud
 * topics and hand them to insertItems, which splices them in after a row, while setItems replaces
 * every row after the city header. cityHeaderIndex is shared by insertItems and setItems to mark
 * that header, and -1 means it has not been set yet.
 */
package com.eltelor.presentation.signup.follow.topics;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.api.SocialApi;
import constants.ConstantsList;
import core.AppUtils;
import app.database.DatabaseHelper;
import app.feed2.FollowTopicClickListener;
import app.listeners.ViewHolderClickListener;
import model.ApiResponse;
import app.model2.City;
import app.model2.FollowData;
import app.model2.StringPair;
import app.model2.Topic;
import selection.FollowSelectionListener;
import utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class FollowItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index of the row that city rows follow; it stays -1 until insertItems first sets it, and
     * setItems removes every row beyond it.
     */
    public int cityHeaderIndex = -1;
    public final Context context;
    /**
     * Backing rows for every position; each change is paired with the matching notify call so
     * RecyclerView stays in step with this list.
     */
    public final ArrayList<FollowData> items = new ArrayList<>();
    public final FollowListener listener;
    /**
     * Cities drawn as followed. Duplicates are avoided by comparing ids through extractCityIds, so
     * two City objects with the same id count as one city.
     */
    public final ArrayList<City> selectedCities = new ArrayList<>();
    /**
     * Topics drawn as selected; onBindViewHolder adds any followed topic it meets, so this list
     * grows as rows are bound.
     */
    public final ArrayList<Topic> selectedTopics = new ArrayList<>();

    public interface FollowListener {
    }

    /**
     * Sends the item's current isFollowed value for its city id through SocialApi, off the main
     * thread.
     */
    public final class CityFollowTask extends AsyncTask<Void, Void, ApiResponse<Void>> {
        public final FollowData item;

        public CityFollowTask(FollowData item) {
            this.item = item;
        }

        @Override
        public final ApiResponse<Void> doInBackground(Void... params) {
            return SocialApi.setFollowCity(FollowItemsAdapter.this.context, this.item.city.id, this.item.isFollowed);
        }

        @Override
        public final void onPostExecute(ApiResponse<Void> response) {
            super.onPostExecute(response);
        }
    }

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public static final int TYPE_CITY = 0;
        public final FollowItemsAdapter adapter = FollowItemsAdapter.this;
        public final Context context;
        public final TextView cityNameView;
        public final TextView cityStateView;
        public final View rootView;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.cityNameView = (TextView) itemView.findViewById(R.id.textViewTopic);
            this.cityStateView = (TextView) itemView.findViewById(R.id.textViewState);
            this.rootView = itemView.findViewById(R.id.root);
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.textViewTitle);
            this.subtitleView = (TextView) itemView.findViewById(R.id.textViewSubTitle);
        }
    }

    /**
     * Fetches the subtopics of the item's topic and inserts them directly after position. The
     * position is looked up again when the reply arrives, so earlier inserts cannot shift it.
     */
    public final class LoadCityItemsTask extends AsyncTask<Void, Void, List<FollowData>> {
        public final FollowData item;
        public final int position;

        public LoadCityItemsTask(FollowData item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public final List<FollowData> doInBackground(Void... params) {
            // Runs off the main thread and asks for the subtopics of the tracked topic's topicId.
            return SocialApi.getTopicSubTopics(FollowItemsAdapter.this.context, this.item.trackingTopicRoom.topicId);
        }

        @Override
        public final void onPostExecute(List<FollowData> list) {
            super.onPostExecute(list);
            this.item.isPending = true;
            // If the item has left items by the time the reply arrives, indexOf returns -1 and
            // insertItems puts the new rows at index 0.
            FollowItemsAdapter.this.insertItems(FollowItemsAdapter.this.items.indexOf(this.item), list);
        }
    }

    /**
     * Fetches cloud topics for the item's topic. Unlike LoadCityItemsTask, it inserts after the
     * position captured when the task was built rather than looking the item up again.
     */
    public final class LoadCityTopicsTask extends AsyncTask<Void, Void, List<FollowData>> {
        public final FollowData item;
        public final int position;

        public LoadCityTopicsTask(FollowData item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public final List<FollowData> doInBackground(Void... params) {
            return SocialApi.getTopicCloudTopics(FollowItemsAdapter.this.context, this.item.trackingTopicRoom.topicId);
        }

        @Override
        public final void onPostExecute(List<FollowData> list) {
            super.onPostExecute(list);
            this.item.isPending = true;
            FollowItemsAdapter.this.insertItems(this.position, list);
        }
    }

    public final class TopicFollowTask extends AsyncTask<Void, Void, ApiResponse<Void>> {
        public final FollowData item;

        public TopicFollowTask(FollowData item) {
            this.item = item;
        }

        @Override
        public final ApiResponse<Void> doInBackground(Void... params) {
            // The edition picks the endpoint: ordinal 0 follows a topic, 1 a subtopic and 2 a
            // cloud topic. Any other edition sends nothing and returns null.
            int ordinal = ConstantsList.ordinal(this.item.trackingTopicRoom.edition);
            if (ordinal == 0) {
                return SocialApi.setFollowTopic(FollowItemsAdapter.this.context, this.item.trackingTopicRoom.topicId, this.item.isFollowed);
            }
            if (ordinal == 1) {
                return SocialApi.setFollowSubTopic(FollowItemsAdapter.this.context, this.item.trackingTopicRoom.topicId, this.item.isFollowed);
            }
            if (ordinal != 2) {
                return null;
            }
            return SocialApi.setFollowCloudTopic(FollowItemsAdapter.this.context, this.item.trackingTopicRoom.topicId, this.item.isFollowed);
        }

        @Override
        public final void onPostExecute(ApiResponse<Void> response) {
            super.onPostExecute(response);
        }
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public final FollowItemsAdapter adapter = FollowItemsAdapter.this;
        public static final int TYPE_TOPIC = 0;
        public static final int VIEW_TYPE = 0;
        public final Context context;
        public final TextView topicTextView;
        public final View rootView;

        public TopicViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.topicTextView = (TextView) itemView.findViewById(R.id.textViewTopic);
            this.rootView = itemView.findViewById(R.id.root);
        }
    }

    public FollowItemsAdapter(Context context, FollowSelectionListener followListener) {
        this.listener = followListener;
        this.context = context;
    }

    /**
     * Maps cities to their ids in the same order; membership checks in this adapter use these ids
     * rather than City objects.
     */
    public static ArrayList<Integer> extractCityIds(ArrayList<City> cities) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (City city : cities) {
            ids.add(Integer.valueOf(city.id));
        }
        return ids;
    }

    /**
     * Only entries with followType 2 are read, and their city ids are collected; setItems uses
     * this to tell which cities already have a row.
     */
    public static ArrayList<Integer> extractFollowedIds(ArrayList<FollowData> followItems) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (FollowData followData : followItems) {
            if (followData.followType == 2) {
                ids.add(Integer.valueOf(followData.city.id));
            }
        }
        return ids;
    }

    /**
     * Inserts list right after position and shifts the header index if needed. For example, with
     * the header at 2, insertItems(0, four rows) adds them at 1..4 and the header moves to 2 + 4 =
     * 6. A position of -1 inserts at the top.
     */
    public final void insertItems(int position, List<FollowData> list) {
        this.items.addAll(position + 1, list);
        notifyItemRangeInserted(position + 1, list.size());
        // When no header is known yet, the last row after this insert is taken as the header, so
        // the first insert defines where the city section starts.
        if (this.cityHeaderIndex == -1) {
            this.cityHeaderIndex = this.items.size() - 1;
        } else if (position < this.cityHeaderIndex) {
            this.cityHeaderIndex += list.size();
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Ordinal 0 gives view type 1 (topic), 1 gives 2 (city) and 2 gives 3 (header). Any other
        // value gives 0, which onCreateViewHolder turns into an empty row.
        int ordinal = ConstantsList.ordinal(this.items.get(position).followType);
        if (ordinal == 0) {
            return 1;
        }
        if (ordinal != 1) {
            return ordinal != 2 ? 0 : 3;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FollowData followData = this.items.get(position);
        if (holder instanceof TopicViewHolder) {
            final TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            final Topic topic = followData.trackingTopicRoom;
            // A topic counts as selected if it was picked in this adapter or is already followed
            // according to AppUtils for its id and edition.
            if (this.selectedTopics.contains(topic) || AppUtils.isTopicFollowed(topic.topicId, topic.edition)) {
                topic.selected = true;
                // Both branches set background, text color and icon, because a recycled holder
                // would otherwise keep the look of the row it showed before.
                topicViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(topicViewHolder.context.getResources(), R.drawable.bg_topic_red, null));
                topicViewHolder.topicTextView.setTextColor(topicViewHolder.context.getResources().getColor(R.color.red));
                topicViewHolder.topicTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                // Followed topics found through AppUtils join selectedTopics once, and the
                // contains check stops repeat binds from adding copies.
                if (!this.selectedTopics.contains(topic)) {
                    this.selectedTopics.add(topic);
                }
            } else {
                topic.selected = false;
                topicViewHolder.topicTextView.setTextColor(topicViewHolder.context.getResources().getColor(R.color.colorOnSurface));
                topicViewHolder.topicTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                topicViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(topicViewHolder.context.getResources(), R.drawable.bg_topic, null));
            }
            topicViewHolder.itemView.setOnClickListener(new FollowTopicClickListener(topicViewHolder, followData, 1));
            topicViewHolder.topicTextView.setText(topic.title);
        } else if (holder instanceof CityViewHolder) {
            final CityViewHolder cityViewHolder = (CityViewHolder) holder;
            final City city = followData.city;
            // The in-memory selection is checked by id first, and the database is queried only
            // when that check fails.
            boolean followed = extractCityIds(this.selectedCities).contains(city.id);
            if (!followed) {
                // Cities followed earlier are stored locally
                String[] columns = {"*"};
                String[] selectionArgs = {String.valueOf(city.id)};
                // try-with-resources closes the cursor. Any row with this cityId counts as
                // followed, so a city followed in an earlier session shows as selected.
                try (Cursor cursor = DatabaseHelper.database.query("user_followed_city", columns, "cityId == ?", selectionArgs, null, null, null)) {
                    followed = cursor.moveToNext();
                }
            }
            if (followed) {
                followData.isFollowed = true;
                cityViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(cityViewHolder.context.getResources(), R.drawable.bg_stroke_city_red, null));
                // A city found only in the database joins selectedCities here, so setItems and
                // later binds treat it as selected.
                if (!extractCityIds(this.selectedCities).contains(city.id)) {
                    this.selectedCities.add(city);
                }
            } else {
                followData.isFollowed = false;
                cityViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(cityViewHolder.context.getResources(), R.drawable.bg_stroke_city, null));
            }
            cityViewHolder.cityNameView.setText(city.code);
            // slug must be non-null, since isEmpty on null throws. An empty slug hides the state
            // line instead of showing blank text.
            if (city.slug.isEmpty()) {
                ViewUtils.hideViewsGone(cityViewHolder.cityStateView);
            } else {
                ViewUtils.showViews(cityViewHolder.cityStateView);
                cityViewHolder.cityStateView.setText(city.slug);
            }
            cityViewHolder.itemView.setOnClickListener(new ViewHolderClickListener(cityViewHolder, followData, 2));
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            StringPair stringPair = followData.pair;
            headerViewHolder.titleView.setText(stringPair.first);
            headerViewHolder.subtitleView.setText(stringPair.second);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // These view types mirror getItemViewType: 1 topic, 2 city, 3 header, and anything else an
        // empty layout.
        if (viewType == 1) {
            return new TopicViewHolder(ViewUtils.inflateView(parent, R.layout.item_follow_topic));
        }
        if (viewType == 2) {
            return new CityViewHolder(ViewUtils.inflateView(parent, R.layout.item_follow_city));
        }
        if (viewType != 3) {
            return new EmptyViewHolder(ViewUtils.inflateView(parent, R.layout.layout_empty));
        }
        return new HeaderViewHolder(ViewUtils.inflateView(parent, R.layout.item_follow_header));
    }

    /**
     * Rebuilds the city section. It removes rows after the header, merges cities stored in
     * user_followed_city into selectedCities, and inserts a row for each selected city that is
     * missing from items. It then appends the city entries of list that are not yet shown. list is
     * changed in place, so it must accept add calls.
     */
    public final void setItems(List<FollowData> list) {
        // Drop everything after the cities header before adding the new cities
        int start = this.cityHeaderIndex + 1;
        // For example, with cityHeaderIndex 3 and six rows, start is 4 and rows 4..5 are removed,
        // leaving the header as the last row.
        if (start != -1 && this.items.size() > start) {
            int removedCount = this.items.size() - start;
            ArrayList<FollowData> currentItems = this.items;
            currentItems.subList(start, currentItems.size()).clear();
            notifyItemRangeRemoved(start, removedCount);
        }
        ArrayList<City> followedCities = new ArrayList<>();
        String[] columns = {"*"};
        // Maps the stored columns onto a new City: cityName goes to code, state to slug and region
        // to name.
        try (Cursor cursor = DatabaseHelper.database.query("user_followed_city", columns, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                City city = new City();
                city.id = cursor.getInt(cursor.getColumnIndexOrThrow("cityId"));
                city.code = cursor.getString(cursor.getColumnIndexOrThrow("cityName"));
                city.slug = cursor.getString(cursor.getColumnIndexOrThrow("state"));
                city.name = cursor.getString(cursor.getColumnIndexOrThrow("region"));
                cursor.getInt(cursor.getColumnIndexOrThrow("cityCountry"));
                followedCities.add(city);
            }
        }
        // Stored cities are added only if their id is not already selected, so repeated setItems
        // calls do not duplicate them.
        for (int index = 0; index < followedCities.size(); index++) {
            City followedCity = followedCities.get(index);
            if (!extractCityIds(this.selectedCities).contains(followedCity.id)) {
                this.selectedCities.add(followedCity);
            }
        }
        for (int index = 0; index < this.selectedCities.size(); index++) {
            City selectedCity = this.selectedCities.get(index);
            FollowData followData = new FollowData(selectedCity);
            // A selected city that has no city row yet is placed at its own index in list. With
            // list size 2, index 2 and index 3 both end up appended.
            if (!extractFollowedIds(this.items).contains(selectedCity.id)) {
                if (list.isEmpty() || index > list.size()) {
                    list.add(followData);
                } else {
                    list.add(index, followData);
                }
            }
        }
        // Non-city entries are skipped. Because the followed ids are recomputed on each pass, a
        // city id that appears twice in list is added only once. Each row is announced with its
        // own notifyItemInserted.
        for (FollowData item : list) {
            if (item.followType == 2 && !extractFollowedIds(this.items).contains(item.city.id)) {
                this.items.add(item);
                notifyItemInserted(this.items.size() - 1);
            }
        }
    }
}
