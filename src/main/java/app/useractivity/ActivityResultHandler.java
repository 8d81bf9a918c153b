/*
 * Handles the result returned by a post screen and updates the posts list of a
 * UserActivitiesActivity. The extras carry an edit action, the post and its list position. The
 * action's ordinal 0 removes the item at that position on the main thread, ordinal 1 merges the
 * returned post into the listed one, and other ordinals are ignored.
 */
package app.useractivity;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.model.post.PostEditType;
import app.model2.Post;
import app.news.NewsAttachment;
import app.news.NewsItem;
import app.utils.AppUtils;

import com.eltelor.presentation.user_activities.UserActivitiesActivity;

/**
 * Applies the post screen's result to the UserActivitiesActivity given as target.
 */
public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Must be a UserActivitiesActivity; it is cast to one on every result.
     */
    public final Object target;

    public ActivityResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object o) {
        UserActivitiesActivity activity = (UserActivitiesActivity) this.target;
        ActivityResult result = (ActivityResult) o;
        // Cancelled results, and OK results without data, leave the list unchanged.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                PostEditType action = (PostEditType) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post post = (Post) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // -1 when the extra is missing; both branches treat it as no position.
                int position = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);

                int ordinal = action.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        PostsAdapter adapter = activity.postsAdapter;
                        // Skips positions that are missing or past the list's end, since the list
                        // may have changed while the other screen was open.
                        if (position != -1 && adapter.items.size() > position) {
                            NewsAttachment attachment = ((NewsItem) adapter.items.get(position)).attachment;
                            if (attachment != null) {
                                Post existing = attachment.post;
                                // The existing object is updated in place from the returned post,
                                // and only when the two differ, so an unchanged post causes no
                                // rebind.
                                if (existing != null && !existing.equals(post)) {
                                    existing.updateFrom(post);
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                } else {
                    // The removal is posted to the main thread; RemovePostAtIndex checks the index
                    // again when it runs.
                    AppUtils.runOnMainThread(new RemovePostAtIndex(activity.postsAdapter, position));
                }
            }
        }
    }
}
