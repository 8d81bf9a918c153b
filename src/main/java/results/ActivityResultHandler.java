package results;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;

import app.feed3.FeedSelector;
import app.model.Post2;
import app.post.PostAction;

/**
 * Result of the post-detail screen opened from a post row of the search screen (kind 4: the
 * target is the SearchExploreActivity). With an OK result, PostAction ordinal 0 drops the row at
 * the returned position and ordinal 1 shows the returned post in that row; any other result
 * leaves the list as it is.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public ActivityResultHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (kind != 4 || result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        PostAction action = (PostAction) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
        Post2 post = (Post2) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
        int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
        SearchResultsAdapter adapter = ((SearchExploreActivity) target).adapter;
        if (action == null || position < 0 || position >= adapter.items.size()) {
            return;
        }
        if (action.ordinal() == 0) {
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
        } else if (action.ordinal() == 1 && post != null) {
            ((FeedSelector) adapter.items.get(position)).extra = post;
            adapter.refreshItem(position);
        }
    }
}
