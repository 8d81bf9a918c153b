/*
 * Builds the list for a city screen: position 0 is a header card with the city's name, state,
 * follow controls and current weather, and every later position is a post or a native ad taken
 * from items. Callers fill items, city, weather and posts directly and then notify the adapter.
 * getItemViewType turns a position into type 0, 1 or 2, onCreateViewHolder turns that type into a
 * holder, and onBindViewHolder fills each holder by its class. CityDetailTask sends the city's id
 * and active flag to SocialApi off the main thread and shows a progress bar until the call
 * returns.
 */
package com.eltelor.presentation.city;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import api.SocialApi;

import app.comment.ui.AdViewHolder;
import app.comment.ui.PlaceholderViewHolder;
import app.comment.ui.PostViewHolder;

import app.listeners2.ActionClickListener;
import app.listeners2.DispatchRunnable;
import app.listeners2.SecondaryClickListener;

import app.model.ElteLorResponse;
import app.model.City;
import app.model.CityWeather;
import app.model.Post2;
import com.google.android.gms.ads.nativead.NativeAd;
import app.model.PostType;

import app.util2.AdHelper;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.ArrayList;

public final class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PostViewHolder.PostActionListener listener;
    /**
     * Static, so all adapters share it; it is overwritten with AdHelper.defaultAdUnitId() each
     * time a holder is created.
     */
    public static String sessionId = "";
    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final ArrayList<Post2> items = new ArrayList<>();
    /**
     * The same list is handed to every AdViewHolder this adapter creates.
     */
    public final ArrayList<NativeAd> posts = new ArrayList<>();
    public final AdViewHolder.AdListener adListener;
    public final FollowListener callback;
    public int adCount = 0;
    /**
     * Both stay null until a caller sets them; while null, the matching part of the header is not
     * filled.
     */
    public City city;
    public CityWeather weather;

    /**
     * The three listeners go to different holders: listener to post holders, adListener to ad
     * holders, and callback is read by CityDetailTask.
     */
    public CityAdapter(Activity activity, FragmentManager fragmentManager, CityActivity.CityActionListener postActionListener, CityViewCallbacks cityViewCallbacks, CityActivity.CityItemClickListener cityItemClickListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        listener = postActionListener;
        callback = cityViewCallbacks;
        adListener = cityItemClickListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // The item is read before the position is checked, so items needs an entry at position 0
        // for the header. For items [header, post, ad] the types come out 0, 1, 2; position 0
        // gives 0 even if its item is an ad.
        Post2 post = items.get(i);
        if (i == 0) {
            return 0;
        }
        if (post.postType == PostType.ADS) {
            return 2;
        }
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // This runs before the type is checked, so an ad holder always receives the unit id
        // fetched for its own creation.
        sessionId = AdHelper.defaultAdUnitId();
        if (i == 0) {
            return new CityDetailViewHolder(ViewUtils.inflate(parent, R.layout.item_city_detail));
        }
        if (i == 1) {
            return new PostViewHolder(ViewUtils.inflate(parent, R.layout.item_post), activity, fragmentManager, listener);
        }
        if (i == 2) {
            return new AdViewHolder(activity, posts, sessionId, fragmentManager, adListener, ViewUtils.inflate(parent, R.layout.item_post_ad));
        }
        // getItemViewType returns only 0, 1 or 2; this branch handles any other type.
        return new PlaceholderViewHolder(ViewUtils.inflate(parent, R.layout.item_empty));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Fetched for every holder, including the header, which does not use it.
        Post2 post = items.get(i);
        if (viewHolder instanceof PostViewHolder) {
            ((PostViewHolder) viewHolder).bindPost(post);
        } else if (viewHolder instanceof CityDetailViewHolder) {
            CityDetailViewHolder holder = (CityDetailViewHolder) viewHolder;
            // A null city leaves the texts and click listeners as the recycled view last had them.
            if (city != null) {
                holder.cityNameView.setText(city.name);
                holder.stateView.setText(city.state);
                // The follow controls are hidden when the city is active and shown when it is not.
                if (city.active) {
                    ViewUtils.hide(holder.followLayout);
                } else {
                    ViewUtils.show(holder.followLayout);
                }
                holder.followButton.setOnClickListener(new ActionClickListener(0, holder));
                holder.weatherView.setOnClickListener(new SecondaryClickListener(0, holder));
            }
            // With no weather, the whole weather block is hidden rather than left with stale
            // values.
            if (weather != null) {
                ViewUtils.show(holder.weatherView);
                holder.tempView.setText(String.valueOf(weather.temp));
                holder.statusCityView.setText(weather.city);
                holder.statusView.setText(weather.description);
                // Appending to an empty builder turns the number into text, like String.valueOf on
                // the line above.
                holder.windView.setText(new StringBuilder("").append(weather.windSpeed).toString());
                holder.rainView.setText(new StringBuilder("").append(weather.humidity).toString());
                AppUtils.runSafely(new DispatchRunnable(0, holder));
            } else {
                ViewUtils.hide(holder.weatherView);
            }
        } else {
            if (viewHolder instanceof AdViewHolder) {
                ((AdViewHolder) viewHolder).bindAd(post);
            } else if (viewHolder instanceof PlaceholderViewHolder) {
                PlaceholderViewHolder placeholderViewHolder = (PlaceholderViewHolder) viewHolder;
            }
        }
    }

    /**
     * Inner rather than static, so its task can reach the adapter's activity and callback.
     */
    public final class CityDetailViewHolder extends RecyclerView.ViewHolder {
        // The enclosing CityAdapter, reached by the click and task classes under this name.
        public final CityAdapter adapter = CityAdapter.this;
        public final Context context;
        public final TextView cityNameView;
        public final TextView followersView;
        public final View followButton;
        public final View followLayout;
        public final ImageView imageView;
        public final ProgressBar progressBar;
        public final TextView rainView;
        public final TextView statusCityView;
        public final TextView statusView;
        public final TextView stateView;
        public final TextView tempView;
        public final TextView windView;
        public final View weatherView;

        public CityDetailViewHolder(View view) {
            super(view);
            context = view.getContext();
            cityNameView = (TextView) view.findViewById(R.id.vTxtCityName);
            stateView = (TextView) view.findViewById(R.id.vTxtCityState);
            followersView = (TextView) view.findViewById(R.id.vTxtFollowers);
            followButton = view.findViewById(R.id.vBtnFollow);
            followLayout = view.findViewById(R.id.vFollow);
            tempView = (TextView) view.findViewById(R.id.vTxtTemp);
            windView = (TextView) view.findViewById(R.id.vTxtWind);
            rainView = (TextView) view.findViewById(R.id.vTxtRain);
            statusView = (TextView) view.findViewById(R.id.vTxtStatus);
            statusCityView = (TextView) view.findViewById(R.id.vTxtStatusCity);
            imageView = (ImageView) view.findViewById(R.id.vImgWeather);
            weatherView = view.findViewById(R.id.vWeather);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }

        /**
         * The constructor runs on the calling thread, so the progress bar appears and the follow
         * button disappears as soon as the task is created, before it is executed.
         */
        public final class CityDetailTask extends AsyncTask<Void, Void, ElteLorResponse> {
            public final City city;

            public CityDetailTask(City city) {
                this.city = city;
                ViewUtils.show(progressBar);
                ViewUtils.hide(followButton);
            }

            @Override
            public final ElteLorResponse doInBackground(Void... voids) {
                City target = city;
                // Uses the City given to the constructor, not the adapter's current city field.
                return SocialApi.setFollowCity(activity, target.id, target.active);
            }

            @Override
            public final void onPostExecute(ElteLorResponse response) {
                super.onPostExecute(response);
                FollowListener followListener = callback;
                // Both views are hidden whatever the response is; the response itself is not
                // examined here.
                ViewUtils.hide(progressBar, followButton);
            }
        }
    }

    /**
     * Declares no methods.
     */
    public interface FollowListener {
    }
}
