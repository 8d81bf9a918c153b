/*
 * Backs the follow list as one flat list of FollowData rows (headers, topics and cities), each
 * drawn by a holder chosen from its view type. The activity fills the list up to the cities header
 * and sets headerIndex to that row. add() then replaces everything after that index with new
 * cities, putting selected and locally followed cities first and dropping repeated city ids.
 * Binding marks a row as selected from the in-memory selections, or from AppHelper for topics and
 * the user_followed_city table for cities, and records those matches in selectedTopics or
 * selectedCities. The nested tasks send follow changes or load child topics, which insertItems
 * places under their parent while keeping headerIndex on the cities header.
 */
package com.eltelor.presentation.signup.follow.topics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import app.comment.ui.ClickDispatcher;

import com.eltelor.R;

import enums.EnumOrdinals;

import app.deeplink.AppHelper;

import app.model.ElteLorResponse;
import app.model.City;
import app.model.FollowData;
import app.model.Header;
import app.model.Topic;

import app.ads.SettingsProvider;

import app.click.RecyclerClickListener;

import androidx.core.content.res.ResourcesCompat;

import app.settings.SettingsDatabase;

import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import selection.SelectionHandler;

public final class FollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Rows in display order. The cities header sits at headerIndex, and every row after it is a
     * city row managed by add().
     */
    public final ArrayList items;
    /**
     * Topics shown as selected. Binding adds topics already followed, so the list grows as rows
     * scroll into view.
     */
    public final ArrayList selectedTopics;
    /**
     * City objects shown as selected, gathered from binding and from the followed-city table read
     * in add(). Cities are matched by id, never by object identity.
     */
    public final ArrayList selectedCities;
    // The selection that lets the user go on to the next step: the chosen topics, as the next
    // button's enabled state reads them.
    public final ArrayList selectedItems;
    /**
     * Index of the cities header, or -1 while unset. add() clears the rows after it, and
     * insertItems moves it when rows go in above it.
     */
    public int headerIndex;
    public final SelectionCallback selectionCallback;

    public FollowAdapter(Context context, SelectionCallback selectionHandler) {
        super();
        this.items = new ArrayList();
        this.selectedTopics = new ArrayList();
        this.selectedCities = new ArrayList();
        // The same list object as selectedTopics, so a change through either name shows in both.
        this.selectedItems = this.selectedTopics;
        this.headerIndex = -1;
        this.selectionCallback = selectionHandler;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // View types: 1 topic, 2 city, 3 header, 0 empty
    @Override
    public final int getItemViewType(int position) {
        int viewType;
        switch (EnumOrdinals.ordinal(((FollowData) this.items.get(position)).followType)) {
            case 0: {
                viewType = 1;
                break;
            }
            case 1: {
                viewType = 2;
                break;
            }
            case 2: {
                viewType = 3;
                break;
            }
            default: {
                viewType = 0;
            }
        }
        return viewType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 to 3 falls through to the empty layout, so such a row is
        // drawn blank.
        switch (viewType) {
            case 1: {
                return new TopicViewHolder(ViewUtils.inflate(parent, R.layout.item_follow_topic));
            }
            case 2: {
                return new CityViewHolder(ViewUtils.inflate(parent, R.layout.item_follow_city));
            }
            case 3: {
                return new HeaderViewHolder(ViewUtils.inflate(parent, R.layout.item_follow_header));
            }
        }
        return new EmptyViewHolder(ViewUtils.inflate(parent, R.layout.layout_empty));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowData item = (FollowData) this.items.get(position);
        if (holder instanceof TopicViewHolder) {
            TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
            Topic topic = item.trackingTopicRoom;
            // A topic counts as selected when it was chosen here or is already followed according
            // to AppHelper. A followed one is then added to selectedTopics, the list that the next
            // button's enabled state reads.
            if (this.selectedTopics.contains(topic) || AppHelper.isTopicFollowed(topic.id, topic.localState)) {
                topic.selected = true;
                topicViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(topicViewHolder.context.getResources(), R.drawable.bg_topic_red, null));
                topicViewHolder.titleView.setTextColor(topicViewHolder.context.getResources().getColor(R.color.red));
                topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_20, 0, 0, 0);
                // The contains check stops a rebind of the same row from adding the topic twice.
                if (!this.selectedTopics.contains(topic)) {
                    this.selectedTopics.add(topic);
                }
            } else {
                topic.selected = false;
                topicViewHolder.titleView.setTextColor(topicViewHolder.context.getResources().getColor(R.color.colorOnSurface));
                topicViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                topicViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(topicViewHolder.context.getResources(), R.drawable.bg_topic, null));
            }
            topicViewHolder.itemView.setOnClickListener(new ClickDispatcher(6, topicViewHolder, item));
            topicViewHolder.titleView.setText(topic.title);
        } else if (holder instanceof CityViewHolder) {
            CityViewHolder cityViewHolder = (CityViewHolder) holder;
            City city = item.city;
            // City selection is compared by id, so a City read from the local table matches a row
            // built from the server reply.
            boolean followed = toCityIds(selectedCities).contains(city.id);
            if (!followed) {
                // Cities followed earlier are kept in the local table
                try (Cursor cursor = SettingsProvider.database.query("user_followed_city", new String[]{"*"}, "cityId == ?",
                        new String[]{String.valueOf(city.id)}, null, null, null)) {
                    // Any matching row means the city is followed; the query only tests whether a
                    // row exists.
                    followed = cursor.moveToNext();
                }
            }
            if (followed) {
                item.isFollowed = true;
                cityViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(cityViewHolder.context.getResources(), R.drawable.bg_stroke_city_red, null));
                // The city is added only once by id, so rebinding never duplicates it in
                // selectedCities.
                if (!toCityIds(selectedCities).contains(city.id)) {
                    selectedCities.add(city);
                }
            } else {
                item.isFollowed = false;
                cityViewHolder.rootView.setBackground(ResourcesCompat.getDrawable(cityViewHolder.context.getResources(), R.drawable.bg_stroke_city, null));
            }
            cityViewHolder.nameView.setText(city.name);
            // Rows with an empty state hide the state line; otherwise it is shown and filled.
            if(city.state.isEmpty()) ViewUtils.hide(cityViewHolder.stateView); else {
                ViewUtils.show(cityViewHolder.stateView);
                cityViewHolder.stateView.setText(city.state);
            }
            cityViewHolder.itemView.setOnClickListener(new RecyclerClickListener(cityViewHolder, item, 6));
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            Header header = item.header;
            headerViewHolder.titleView.setText(header.title);
            headerViewHolder.subtitleView.setText(header.subtitle);
        }
    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class TopicViewHolder extends RecyclerView.ViewHolder {
        public final FollowAdapter adapter = FollowAdapter.this;
        public static final int defaultFlag = 0;
        public final TextView titleView;
        public final View rootView;
        // The same views, under the names the topic click dispatcher styles them by.
        public final TextView title;
        public final View container;
        public final Context context;

        public TopicViewHolder(View v) {
            super(v);
            context = v.getContext();
            titleView = v.findViewById(R.id.textViewTopic);
            rootView = v.findViewById(R.id.root);
            title = titleView;
            container = rootView;
        }
    }

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        public final FollowAdapter adapter = FollowAdapter.this;
        public static final int defaultFlag = 0;
        public final TextView nameView;
        public final TextView stateView;
        public final View rootView;
        // The same row view, under the name the city click listener styles it by.
        public final View container;
        public final Context context;

        public CityViewHolder(View v) {
            super(v);
            context = v.getContext();
            nameView = v.findViewById(R.id.textViewTopic);
            stateView = v.findViewById(R.id.textViewState);
            rootView = v.findViewById(R.id.root);
            container = rootView;
        }
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView subtitleView;

        public HeaderViewHolder(View v) {
            super(v);
            titleView = v.findViewById(R.id.textViewTitle);
            subtitleView = v.findViewById(R.id.textViewSubTitle);
        }
    }

    /**
     * Sends the follow state held in item.isFollowed for a topic, choosing the endpoint by the
     * ordinal of its localState: 0 for a topic, 1 for a sub-topic, 2 for a cloud topic. Any other
     * ordinal sends nothing and returns null. onPostExecute does not read the reply.
     */
    public final class ToggleTopicTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
        public final FollowData item;

        public ToggleTopicTask(FollowData item) {
            this.item = item;
        }

        @Override
        public final ElteLorResponse<Void> doInBackground(Void... params) {
            switch (EnumOrdinals.ordinal(((Topic) item.trackingTopicRoom).localState)) {
                case 0: {
                    return SocialApi.setFollowTopic(context, ((Topic) item.trackingTopicRoom).id, item.isFollowed);
                }
                case 1: {
                    return SocialApi.setFollowSubTopic(context, ((Topic) item.trackingTopicRoom).id, item.isFollowed);
                }
                case 2: {
                    return SocialApi.setFollowCloudTopic(context, ((Topic) item.trackingTopicRoom).id, item.isFollowed);
                }
            }
            return null;
        }

        @Override
        public final void onPostExecute(ElteLorResponse<Void> response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Sends item.isFollowed for the row's city id. onPostExecute does not read the reply.
     */
    public final class FollowCityTask extends AsyncTask<Void, Void, ElteLorResponse<Void>> {
        public final FollowData item;

        public FollowCityTask(FollowData item) {
            this.item = item;
        }

        @Override
        public final ElteLorResponse<Void> doInBackground(Void... params) {
            return SocialApi.setFollowCity(context, item.city.id, item.isFollowed);
        }

        @Override
        public final void onPostExecute(ElteLorResponse<Void> response) {
            super.onPostExecute(response);
        }
    }

    /**
     * An empty interface; the adapter only stores the instance it is given.
     */
    public interface SelectionCallback {}

    /**
     * Loads the cloud topics under the tapped sub-topic and inserts them right after it. The
     * position passed at construction is not used for the insert.
     */
    public final class ExpandSectionTask extends AsyncTask<Void, Void, List<FollowData>> {
        public final FollowData item;
        public final int position;

        public ExpandSectionTask(FollowData item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public final List<FollowData> doInBackground(Void... params) {
            return SocialApi.getSubTopicCloudTopics(context, item.trackingTopicRoom.id);
        }

        @Override
        public final void onPostExecute(List<FollowData> follows) {
            super.onPostExecute(follows);
            // If the parent has left the list, indexOf yields -1, position + 1 is 0, and the
            // children are inserted at the front.
            item.isHidden = true;
            // Where it stands now: a reply to an earlier tap may have moved it since.
            insertItems(items.indexOf(item), follows);
        }
    }

    /**
     * Inserts the children directly after the parent and notifies that range. headerIndex then
     * shifts by their number when they land before it, so a later add() still replaces only the
     * cities; while it is unset (-1) it moves to the last item. Example, the header last:
     * with 5 items, position 2 and 3 children, the children land at 3 to 5 and headerIndex becomes
     * 7.
     */
    public final void insertItems(int position, List<FollowData> follows) {
        items.addAll(position + 1, follows);
        notifyItemRangeInserted(position + 1, follows.size());
        if (this.headerIndex == -1) {
            this.headerIndex = items.size() - 1;
        } else if (position < this.headerIndex) {
            this.headerIndex += follows.size();
        }
    }

    public final void add(List<FollowData> items) {
        // Everything after the cities header is dropped first. For example, 10 rows with the
        // header at 6 give start 7, and rows 7 to 9 are removed. With headerIndex unset (-1),
        // start is 0 and every row is removed.
        int start = headerIndex + 1;
        if (start != -1 && this.items.size() > start) {
            int removed = this.items.size() - start;
            this.items.subList(start, this.items.size()).clear();
            notifyItemRangeRemoved(start, removed);
        }
        final ArrayList citiesAlreadyFollowed = new ArrayList();
        // Every locally followed city is read from user_followed_city into City objects, which are
        // then merged into selectedCities by id.
        try (Cursor cursor = SettingsProvider.database.query("user_followed_city", new String[]{"*"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                City city = new City();
                SQLiteDatabase settingsDatabase = SettingsDatabase.database;
                city.id = cursor.getInt(cursor.getColumnIndexOrThrow("cityId"));
                city.name = cursor.getString(cursor.getColumnIndexOrThrow("cityName"));
                city.state = cursor.getString(cursor.getColumnIndexOrThrow("state"));
                city.region = cursor.getString(cursor.getColumnIndexOrThrow("region"));
                cursor.getInt(cursor.getColumnIndexOrThrow("cityCountry"));
                citiesAlreadyFollowed.add(city);
            }
        }

        for (int i = 0, j = citiesAlreadyFollowed.size(); i < j; i++) {
            City city = (City) citiesAlreadyFollowed.get(i);
            if (!toCityIds(selectedCities).contains(city.id)) {
                selectedCities.add(city);
            }
        }

        // Selected cities not yet shown are placed at the front of the new list
        for (int i = 0, j = selectedCities.size(); i < j; i++) {
            final City city = (City) selectedCities.get(i);
            final FollowData item = new FollowData(city);
            // Inside this loop, items is the parameter, so the caller's list is changed. A
            // selected city not already in this.items is inserted at index i, keeping the selected
            // cities at the front in their own order. For example, incoming [A, B] with selected
            // [X, Y] becomes [X, Y, A, B]. An empty incoming list just has the cities appended.
            if (!toCityIdsFromItems(this.items).contains(city.id)) {
                if (!items.isEmpty() && i <= items.size()) items.add(i, item); else items.add(item);
            }
        }

        // Copies city rows into this.items in list order, skipping any id already present. A city
        // that is both selected and in the reply therefore appears once, at its selected position.
        // The id list is rebuilt for each row, so ids added earlier in this loop also count. Rows
        // whose followType is not 2 are skipped.
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            FollowData followData = (FollowData) iterator.next();
            if (followData.followType == 2) {
                City city = followData.city;
                if (!toCityIdsFromItems(this.items).contains(city.id)) {
                    this.items.add(followData);
                    this.notifyItemInserted(this.items.size() - 1);
                }
            }
        }
    }

    /**
     * Works like ExpandSectionTask but loads the sub-topics of the tapped topic, inserting them
     * after it at its current index.
     */
    public final class RefreshSectionTask extends AsyncTask<Void, Void, List<FollowData>> {
        public final FollowData item;
        public final int position;

        public RefreshSectionTask(FollowData item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public final List<FollowData> doInBackground(Void... params) {
            return SocialApi.getSubTopics(context, item.trackingTopicRoom.id);
        }

        @Override
        public final void onPostExecute(List<FollowData> follows) {
            super.onPostExecute(follows);
            // If the parent has left the list, indexOf yields -1 and the children are inserted at
            // the front.
            item.isHidden = true;
            // Where it stands now: a reply to an earlier tap may have moved it since.
            insertItems(items.indexOf(item), follows);
        }
    }

    /**
     * Ids of the given City list in order, with duplicates kept. Callers use it for id-based
     * membership tests.
     */
    public static ArrayList toCityIds(ArrayList citiesAlreadyFollowed) {
        ArrayList cityIds = new ArrayList();
        for (Object obj : citiesAlreadyFollowed) {
            cityIds.add(((City) obj).id);
        }
        return cityIds;
    }

    /**
     * Ids of the rows whose followType is 2, in list order. add() uses it to tell which cities are
     * already shown.
     */
    public static ArrayList toCityIdsFromItems(ArrayList items) {
        ArrayList cityIds = new ArrayList();
        for (Object obj : items) {
            FollowData item = (FollowData) obj;
            if (item.followType == 2) {
                City city = item.city;
                cityIds.add(city.id);
            }
        }
        return cityIds;
    }
}
