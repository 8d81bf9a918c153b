package app.comment.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.explore.adapter.FollowingFeedFragment;
import app.search.tabs.SearchResultsFragment;
import app.feed4.FeedAdapter;
import app.model.Post2;
import app.post.PostAction;

/**
 * Result of the post-detail screen opened from a feed (kind 1: the following feed; kind 4: the
 * posts tab of the search results). With an OK
 * result, PostAction ordinal 0 drops the post at the returned position and ordinal 1 replaces it
 * with the returned post; any other result leaves the feed as it is.
 */
public final class LoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final Object target;

    public LoginResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        PostAction action = (PostAction) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
        Post2 post = (Post2) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
        int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
        if (action == null) {
            return;
        }
        FeedAdapter adapter = kind == 4 ? ((SearchResultsFragment) target).postsAdapter : ((FollowingFeedFragment) target).postAdapter;
        if (action.ordinal() == 0) {
            if (position >= 0 && position < adapter.items.size()) {
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
            }
        } else if (action.ordinal() == 1) {
            adapter.updateItem(post, position);
        }
    }
}
