/*
 * Handles clicks on recycler rows, with caseIndex choosing among seven branches and deciding how
 * the stored holder and data object are cast. Six branches forward to another component. They open
 * a profile, show a photo dialog, pass a reaction user to its holder, share a post, or hand a
 * runnable to DialogHelper.runGuarded. The default branch, reached by any index outside 0 to 5,
 * carries its own logic: it toggles a city between followed and not followed. It updates the row
 * background, the adapter's selectedCities list and the user_followed_city table, then starts the
 * adapter's FollowCityTask with the updated FollowData.
 */
package app.click;

import androidx.core.content.res.ResourcesCompat;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.signup.follow.topics.FollowAdapter;

import app.profile2.ProfileActionRunnable;
import app.deeplink.AppHelper;
import app.database.DatabaseHelper;
import app.core.AppDatabase;
import app.dialog.PhotoViewDialogFragment;
import app.search.adapter.CityAdapter;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostViewHolder;
import helpers.DialogHelper;
import app.model.City;
import app.model.Comment;
import app.model.FollowData;
import app.model.Post2;
import app.model.User;
import app.analytics.AppNavigator;
import app.postdetail.PostDetailAdapter;

public final class RecyclerClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final RecyclerView.ViewHolder holder;
    public final Object data;

    public RecyclerClickListener(final RecyclerView.ViewHolder holder, final Object data, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (caseIndex) {
            case 0:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) holder;
                Comment comment = (Comment) data;

                User user = comment.user;
                // Uses the holder's context, whereas ItemClickListener case 2 and
                // NavigationClickListener case 1 pass the holder's activity for the same profile
                // jump.
                if (user != null)
                    AppNavigator.openProfileTarget(commentViewHolder.context, user);
                break;

            case 1:
                CommentViewHolder commentViewHolder1 = (CommentViewHolder) holder;
                Comment comment1 = (Comment) data;
                PhotoViewDialogFragment.newInstance(comment1.summary).show(commentViewHolder1.fragmentManager);
                break;

            case 2:
                PostViewHolder postViewHolder2 = (PostViewHolder) holder;
                User user2 = (User) data;
                postViewHolder2.reactionUserOnClick(user2);
                break;

            case 3:
                PostViewHolder postViewHolder3 = (PostViewHolder) holder;
                Post2 post3 = (Post2) data;
                AppHelper.sharePost(postViewHolder3.activity, post3);
                break;

            case 4:
                PostDetailAdapter.PostViewHolder postDetailPostViewHolder = (PostDetailAdapter.PostViewHolder) holder;
                Post2 post4 = (Post2) data;
                PostDetailAdapter adapter = postDetailPostViewHolder.adapter;
                // The refresh is not run here. A ViewUpdateRunnable with index 3 goes to
                // DialogHelper.runGuarded, and when run it refreshes the post and redraws this
                // holder's counters.
                DialogHelper.runGuarded(adapter.activity, adapter.fragmentManager,
                        new ViewUpdateRunnable(3, postDetailPostViewHolder, post4));
                break;

            case 5:
                CityAdapter.CityViewHolder cityViewHolder = (CityAdapter.CityViewHolder) holder;
                City city = (City) data;

                final CityAdapter cityAdapter = cityViewHolder.adapter;
                // Same pattern for a city row, with a ProfileActionRunnable built with index 1.
                DialogHelper.runGuarded(cityAdapter.activity, cityAdapter.fragmentManager,
                        new ProfileActionRunnable(cityViewHolder, city, 1));
                break;

            default:
                FollowAdapter.CityViewHolder cityViewHolder1 = (FollowAdapter.CityViewHolder) holder;
                FollowData followData = (FollowData) data;
                City followedCity = followData.city;
                // Whether the city is already in selectedCities sets the direction of the toggle:
                // a selected city becomes unfollowed, any other becomes followed.
                if (cityViewHolder1.adapter.selectedCities.contains(followedCity)) {
                    followData.isFollowed = false;
                    View container = cityViewHolder1.container;
                    Resources resources = cityViewHolder1.context.getResources();
                    container.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_stroke_city, null));
                    FollowAdapter followAdapter = cityViewHolder1.adapter;
                    int cityId = followedCity.id;
                    // Removes only the first entry whose id matches and stops, so entries are
                    // matched by id rather than by reference.
                    for (int i = 0; i < followAdapter.selectedCities.size(); i++) {
                        if (((City) followAdapter.selectedCities.get(i)).id == cityId) {
                            followAdapter.selectedCities.remove(i);
                            break;
                        }
                    }
                } else {
                    // add does no duplicate check; only the contains test above keeps this path
                    // from adding the same city twice.
                    followData.isFollowed = true;
                    View container = cityViewHolder1.container;
                    Resources resources = cityViewHolder1.context.getResources();
                    container.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.bg_stroke_city_red, null));
                    cityViewHolder1.adapter.selectedCities.add(followedCity);
                }
                // The table is written from the isFollowed value just set, so the local rows match
                // the toggle before the background task starts.
                if (followData.isFollowed) {
                    // On follow, a null city writes no row.
                    if (followedCity != null) {
                        ContentValues values = new ContentValues();
                        values.put("cityId", Integer.valueOf(followedCity.id));
                        values.put("cityName", followedCity.name);
                        values.put("state", followedCity.state);
                        values.put("region", followedCity.region);
                        // 5 = SQLiteDatabase.CONFLICT_REPLACE
                        AppDatabase.db.insertWithOnConflict("user_followed_city", null, values, 5);
                    }
                } else {
                    // On unfollow, the city's row is removed by its id through
                    // DatabaseHelper.deleteById.
                    DatabaseHelper.deleteById(followedCity.id, "user_followed_city", "cityId");
                }
                // The task gets the same FollowData whose isFollowed was just set. It runs on
                // AsyncTask's shared pool instead of the serial queue.
                cityViewHolder1.adapter.new FollowCityTask(followData)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;
        }
    }
}
