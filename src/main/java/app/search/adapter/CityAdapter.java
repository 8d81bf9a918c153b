/*
 * Shows City rows in a RecyclerView, each with a name, a region and a follow button whose look
 * follows the city's active flag. The adapter owns one list, reached as cities or items. setCities
 * replaces that list and addItems extends it, each with matching change notifications. Binding a
 * row fills its views and attaches fresh click listeners for the button and for the whole row. The
 * follow state is sent to SocialApi on a background AsyncTask owned by the view holder, using the
 * holder's context.
 */
package app.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import api.SocialApi;

import com.eltelor.R;

import app.model.City;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;
import java.util.List;

import app.click.RecyclerClickListener;

import app.util2.ResourceUtils;
import app.utils.ViewUtils;

import app.comment.ui.ClickDispatcher;

public final class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    /**
     * Holds City objects in display order, indexed directly by adapter position; changing it
     * outside the methods below leaves the RecyclerView unnotified.
     */
    public final ArrayList cities = new ArrayList();
    // The same list under the name the search tabs use.
    public final ArrayList items = cities;
    public final FragmentManager fragmentManager;

    public final class CityViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, reached by the click classes under this name.
        public final CityAdapter adapter = CityAdapter.this;
        public static final int viewType = 0;
        public static final int VIEW_TYPE = viewType;
        public final Context context;
        public final TextView cityNameView;
        public final Button followButton;
        public final TextView stateView;

        /** FollowTask under the name the city row's toggle uses. */
        public final class ToggleFollowTask {
            public final City city;

            public ToggleFollowTask(City city) {
                this.city = city;
            }

            /**
             * Casting to Object[] hands the array to the varargs execute as it is, instead of
             * wrapping it as one element.
             */
            public final void execute(Void... params) {
                new FollowTask(city).execute((Object[]) params);
            }
        }

        public final class FollowTask extends AsyncTask {
            public final City city;

            public FollowTask(City city) {
                this.city = city;
            }

            @Override
            public final Object doInBackground(Object[] objArr) {
                // Sends the city's active flag as it stands; the task itself never changes the
                // flag.
                return SocialApi.setFollowCity(CityViewHolder.this.context, this.city.id, this.city.active);
            }

            @Override
            public final void onPostExecute(Object o) {
                super.onPostExecute(o);
            }
        }

        public CityViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.cityNameView = (TextView) view.findViewById(R.id.vTxtCityName);
            this.stateView = (TextView) view.findViewById(R.id.vTxtCityState);
            this.followButton = (Button) view.findViewById(R.id.vFollow);
        }

        /**
         * Active cities get a gray button labeled unfollow, and inactive ones get the theme's
         * colorOnSurface background labeled follow; both use colorSurface text, so only the
         * background and the label differ.
         */
        public final void bindFollowState(City city) {
            Button button;
            Context context;
            int i;
            if (city.active) {
                this.followButton.setBackgroundColor(ResourcesCompat.getColor(this.context.getResources(), R.color.gray_300, null));
                this.followButton.setTextColor(ResourceUtils.resolveThemeAttribute(this.context, R.attr.colorSurface));
                button = this.followButton;
                context = this.context;
                i = R.string.unfollow;
            } else {
                this.followButton.setBackgroundColor(ResourceUtils.resolveThemeAttribute(this.context, R.attr.colorOnSurface));
                this.followButton.setTextColor(ResourceUtils.resolveThemeAttribute(this.context, R.attr.colorSurface));
                button = this.followButton;
                context = this.context;
                i = R.string.follow;
            }
            button.setText(context.getString(i));
        }
    }

    public CityAdapter(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row is a CityViewHolder built from item_city.
        return new CityViewHolder(ViewUtils.inflate(viewGroup, R.layout.item_city));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CityViewHolder cityViewHolder = (CityViewHolder) viewHolder;
        City city = (City) this.cities.get(i);
        cityViewHolder.bindFollowState(city);
        cityViewHolder.cityNameView.setText(city.name);
        cityViewHolder.stateView.setText(city.region);
        // Listeners are rebuilt on each bind because holders are recycled, and a listener set only
        // once would keep acting on the city of an earlier position.
        cityViewHolder.followButton.setOnClickListener(new RecyclerClickListener(cityViewHolder, city, 5));
        cityViewHolder.itemView.setOnClickListener(new ClickDispatcher(4, cityViewHolder, city));
    }

    @Override
    public final int getItemCount() {
        return this.cities.size();
    }

    /**
     * The clear is reported before the new items are added, so the insert starts at 0 and spans
     * the new size: with 3 old and 5 new cities, the adapter hears a full change and then an
     * insert of positions 0 to 4.
     */
    public final void setCities(List<City> list) {
        this.cities.clear();
        notifyDataSetChanged();
        this.cities.addAll(list);
        notifyItemRangeInserted(0, this.cities.size());
    }

    /** setCities under the name the search results adapter uses. */
    public final void setItems(List<City> list) {
        setCities(list);
    }

    /** Appends a page of cities after the current ones. */
    public final void addItems(List<City> page) {
        // The old size is read before adding, so the range starts just after the last existing
        // row: with 20 rows and a page of 10, positions 20 to 29 are reported. An empty page
        // reports a zero-length range.
        int start = this.cities.size();
        this.cities.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }
}
