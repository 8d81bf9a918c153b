/*
 * Click handler for two row types chosen by kind: comment rows open the author's profile, and city
 * rows toggle whether a city is followed. A city click keeps several things in step, in order: the
 * FollowData flag and row background, the adapter's shared selectedCities list, and the
 * user_followed_city table. It then starts the adapter's FollowCityTask with the same FollowData.
 */
package app.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.signup.follow.topics.FollowItemsAdapter;

import app.database.DatabaseHelper;
import app.db.AppDatabase;
import app.model2.Comment;
import app.model2.FollowData;
import app.navigation.Navigator;

public final class ViewHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Object target;

    public ViewHolderClickListener(RecyclerView.ViewHolder holder, Object target, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 expects a CommentAdapter.CommentViewHolder with a Comment (kind 1 is
        // app.feed2.CommentReactClickListener). Any other value is handled as a city row
        // with a FollowData.
        switch (kind) {
            case 0:
                var signer = (CommentAdapter.CommentViewHolder) holder;
                var comment = (Comment) target;
                // Comments without a user open nothing.
                if (comment.user != null) {
                    Navigator.openSource(signer.context, comment.user);
                }
                break;
            default:
                var local = (FollowItemsAdapter.CityViewHolder) holder;
                var following = (FollowData) target;
                // Check if the city is already selected
                if (local.adapter.selectedCities.contains(following.city)) {
                    // Deselect
                    following.isFollowed = false;
                    // Update UI
                    local.rootView.setBackground(h0.h_2.a_2.a(local.context.getResources(),
                            R.drawable.bg_stroke_city, null));
                    // Remove the first entry with the same id from selectedCities
                    int id = following.city.id;
                    // Removal matches on id rather than object identity, and only the first match
                    // goes since the loop breaks. Example: selectedCities holds ids 3 and 7 and
                    // city 7 is clicked, so i=1 matches and the list shrinks to [3].
                    for (int i = 0; i < local.adapter.selectedCities.size(); i++) {
                        if (local.adapter.selectedCities.get(i).id == id) {
                            local.adapter.selectedCities.remove(i);
                            break;
                        }
                    }
                } else {
                    // Select
                    following.isFollowed = true;
                    // Update UI
                    local.rootView.setBackground(h0.h_2.a_2.a(local.context.getResources(),
                            R.drawable.bg_stroke_city_red, null));
                    // Add to selectedCities
                    local.adapter.selectedCities.add(following.city);
                }
                // Save or remove from SQLite
                if (following.isFollowed) {
                    // The flag set just above decides the database step, so the table follows the
                    // new selection state; a null city skips the insert.
                    var city = following.city;
                    if (city != null){
                        ContentValues values = new ContentValues();
                        values.put("cityId", city.id);
                        values.put("cityName", city.code);
                        values.put("state", city.slug);
                        values.put("region", city.name);
                        // CONFLICT_REPLACE makes a row that collides on a table constraint replace
                        // the old row instead of failing the insert.
                        AppDatabase.database.insertWithOnConflict("user_followed_city", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                } else {
                    DatabaseHelper.deleteRow(following.city.id, "user_followed_city", "cityId");
                }
                // The task runs for follow and unfollow alike, on AsyncTask.THREAD_POOL_EXECUTOR,
                // so it can run in parallel with other AsyncTasks instead of queuing on the
                // default serial executor.
                local.adapter.new FollowCityTask(following).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
