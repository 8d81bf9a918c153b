/*
 * Feeds a RecyclerView whose first row is a city header and whose other rows are posts or ad
 * posts, all taken from one list of Post objects. The caller fills items and sets city and
 * weather, and those values are read each time a row is bound. Each ad holder receives the shared
 * adItems list and the static adSessionId, which is refreshed whenever a holder is created. The
 * header's inner task shows a progress bar and hides the follow button, sends the city's id and
 * active flag through SocialApi on a background thread, then hides both views when it finishes.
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

import androidx.fragment.app.k_2;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;

import app.api.SocialApi;
import app.feed2.AdsPostViewHolder;
import app.feed2.EmptyViewHolder;
import app.feed2.PostViewHolder;
import app.model2.ElteLorResponse;
import app.model2.City;
import app.model2.CityWeather;
import app.model2.Post;
import app.model2.PostType;
import app.presentation.handlers.DialogDismissListener;
import app.presentation.handlers.LoadImageRunnable;
import app.presentation.handlers.ViewClickListener;
import app.utils.AdsHelper;
import app.utils.AppUtils;
import app.utils.ViewUtils;

public final class CityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data; every element is cast to Post in getItemViewType and onBindViewHolder, so each
     * entry must be a Post or null, including the one at index 0 that the header occupies.
     */
    public final ArrayList items;
    /**
     * Read when the header is bound; while null, the header's name, state, follower and follow
     * views keep their layout defaults and get no click listeners.
     */
    public City city;
    /**
     * Read when the header is bound; null hides the whole weather block.
     */
    public CityWeather weather;
    /**
     * The same list instance is passed to every AdsPostViewHolder this adapter creates.
     */
    public final ArrayList adItems = new ArrayList<>();
    public int selectedIndex = 0;
    /**
     * Static, so one value is shared by all adapter instances and overwritten by whichever
     * instance creates a holder last.
     */
    public static String adSessionId = "";

    public interface CityDetailListener {}

    public final Activity activity;
    public final o0_2 fragmentManager;
    public final CityDetailListener cityListener;
    public final PostViewHolder.PostCallbacks postListener;
    public final AdsPostViewHolder.AdClickListener adListener;
    /**
     * View type 0 is the header, so these two start at 1.
     */
    private static final int POST_TYPE = 1;
    private static final int ADS_TYPE = 2;

    /**
     * items starts empty here, so getItemCount is 0 until the caller adds posts.
     */
    public CityDetailAdapter(Activity activity, p0_2 fragmentManager, CityActivity.PostHandler postListener, CityDetailHandler cityListener, CityActivity.AdHandler adListener) {
        this.items = new ArrayList<>();
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.postListener = postListener;
        this.cityListener = cityListener;
        this.adListener = adListener;
    }

    @Override
    public final int getItemViewType(int position) {
        // The cast runs before the position check, so index 0 must also hold a Post or null.
        Post post = (Post) items.get(position);
        // Position 0 is always the header, whatever its postType; for items [p0, ad, post] the
        // types are 0, 2, 1.
        if (position == 0) {
            return 0;
        }
        return post.postType == PostType.ADS? ADS_TYPE : POST_TYPE;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fetched again for every new holder, so each ad holder keeps the id current at its
        // creation.
        adSessionId = AdsHelper.getAdUnitId();
        if (viewType == 0) {
            View itemView = ViewUtils.inflateView(parent, R.layout.item_city_detail);
            return new CityDetailHolder(itemView);
        } else if (viewType == POST_TYPE) {
            View view = ViewUtils.inflateView(parent, R.layout.item_post);
            return new PostViewHolder(view, activity, fragmentManager, postListener);
        } else if (viewType == ADS_TYPE) {
            View view = ViewUtils.inflateView(parent, R.layout.item_post_ad);
            return new AdsPostViewHolder(activity, view, fragmentManager, adListener, adSessionId, adItems);
        } else {
            View itemView = ViewUtils.inflateView(parent, R.layout.item_empty);
            return new EmptyViewHolder(itemView);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read for every row; the header branch does not use it.
        Post item = (Post) this.items.get(position);
        if (!(holder instanceof PostViewHolder)) {
            if (holder instanceof CityDetailHolder) {
                CityDetailHolder cityDetailHolder2 = (CityDetailHolder) holder;
                City city = this.city;
                if (city != null) {
                    // code goes into the name view and slug into the state view.
                    cityDetailHolder2.cityName.setText(city.code);
                    cityDetailHolder2.cityState.setText(this.city.slug);
                    k_2.b(this.city.rank, cityDetailHolder2.followers);
                    // An active city hides the follow area entirely (GONE, no space kept);
                    // otherwise it is shown.
                    if (this.city.active) {
                        ViewUtils.hideViewsGone(cityDetailHolder2.followView);
                    } else {
                        ViewUtils.showViews(cityDetailHolder2.followView);
                    }
                    cityDetailHolder2.followButton.setOnClickListener(new CityFollowClickListener(cityDetailHolder2));
                    cityDetailHolder2.weatherView.setOnClickListener(new CityWeatherClickListener(cityDetailHolder2));
                }
                // When weather is present the block is shown and filled, and the method returns
                // early; otherwise execution falls through to hide the block.
                if (this.weather != null) {
                    ViewUtils.showViews(cityDetailHolder2.weatherView);
                    k_2.b(this.weather.temp, cityDetailHolder2.temp);
                    cityDetailHolder2.statusCity.setText(this.weather.description);
                    cityDetailHolder2.status.setText(this.weather.main);
                    // Concatenating with "" hands setText a String whatever the field's type,
                    // avoiding the int overload that would treat the number as a resource id.
                    cityDetailHolder2.wind.setText(this.weather.windSpeed + "");
                    cityDetailHolder2.rain.setText(this.weather.humidity + "");
                    // The image load is wrapped in AppUtils.runSafely rather than called directly.
                    AppUtils.runSafely(new LoadImageRunnable(0, cityDetailHolder2));
                    return;
                }
                ViewUtils.hideViewsGone(cityDetailHolder2.weatherView);
            } else {
                if (holder instanceof AdsPostViewHolder) {
                    AdsPostViewHolder adsPostViewHolder2 = (AdsPostViewHolder) holder;
                    adsPostViewHolder2.bindPost(item);
                } else if (holder instanceof EmptyViewHolder) {
                    EmptyViewHolder empty = (EmptyViewHolder) holder;
                }
            }
        } else {
            PostViewHolder postViewHolder = (PostViewHolder) holder;
            postViewHolder.bindPostData(item);
        }
    }

    /**
     * Inner (non-static) holder, so it and its nested classes can reach the adapter's activity and
     * cityListener.
     */
    public final class CityDetailHolder extends RecyclerView.ViewHolder {
        // The enclosing CityDetailAdapter, reached by the click and task classes under this name.
        public final CityDetailAdapter adapter = CityDetailAdapter.this;
        public final TextView                                cityName;
        public final TextView                                cityState;
        public final TextView                                followers;
        public final View                                    followButton;
        public final View                                    followView;
        public final TextView                                temp;
        public final TextView                                wind;
        public final TextView                                rain;
        public final TextView                                status;
        public final TextView                                statusCity;
        public final ImageView                               weatherImage;
        public final View                                    weatherView;
        public final ProgressBar                             progressBar;
        /**
         * Taken from the item view, so it is the context the RecyclerView was inflated with.
         */
        public final Context context;

        public CityDetailHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.cityName = (TextView) view.findViewById(R.id.vTxtCityName);
            this.cityState = (TextView) view.findViewById(R.id.vTxtCityState);
            this.followers = (TextView) view.findViewById(R.id.vTxtFollowers);
            this.followButton = view.findViewById(R.id.vBtnFollow);
            this.followView = view.findViewById(R.id.vFollow);
            this.temp = (TextView) view.findViewById(R.id.vTxtTemp);
            this.wind = (TextView) view.findViewById(R.id.vTxtWind);
            this.rain = (TextView) view.findViewById(R.id.vTxtRain);
            this.status = (TextView) view.findViewById(R.id.vTxtStatus);
            this.statusCity = (TextView) view.findViewById(R.id.vTxtStatusCity);
            this.weatherImage = (ImageView) view.findViewById(R.id.vImgWeather);
            this.weatherView = view.findViewById(R.id.vWeather);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }

        /**
         * The constructor touches views, so the task must be created on the main thread; the city
         * passed in is kept for the background call.
         */
        public final class CityWeatherTask extends AsyncTask<Void, Void, ElteLorResponse> {
            public final City city;

            public CityWeatherTask(City city) {
                this.city = city;
                // Progress shows and the follow button disappears as soon as the task is built,
                // before execute is called.
                ViewUtils.showViews(CityDetailHolder.this.progressBar);
                ViewUtils.hideViewsGone(CityDetailHolder.this.followButton);
            }

            @Override
            public final ElteLorResponse doInBackground(Void... unused) {
                City city = this.city;
                // Runs off the main thread and sends the city's id with its current active flag.
                return SocialApi.setFollowCity(CityDetailAdapter.this.activity, city.id, city.active);
            }

            @Override
            public final void onPostExecute(ElteLorResponse result) {
                super.onPostExecute(result);
                CityDetailListener listener = CityDetailAdapter.this.cityListener;
                // Both the progress bar and the follow button end hidden regardless of the
                // response, since result is not inspected.
                ViewUtils.hideViewsGone(CityDetailHolder.this.progressBar, CityDetailHolder.this.followButton);
            }
        }
    }
}
