/*
 * Only a successful result that carries data changes the list. Its extras give the action, the
 * returned post and the row position, and the action's ordinal picks the branch. Ordinal 0 hands
 * the position and the adapter to a task run through AppUtils.runSafely. Ordinal 1 updates the
 * matching posts row in place and redraws it. Any other ordinal is ignored.
 */
package app.listeners;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.feed3.FeedSelector;
import app.feed3.FeedType;
import app.model.Post2;
import app.post.PostAction;
import app.utils.AppUtils;

import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;

import h0.i_2;

/**
 * Applies a post detail screen's result (post removed or changed) to the search results list.
 * The default branch of the merged app.listeners.ResultCallback's onActivityResult: a callback of
 * another app version (this checkout's search screen registers
 * app.presentation.handlers.ActivityResultHandler for its results); no code in the checkout
 * registers a kind that reaches it, so it stands here, out of the build.
 */
public final class SearchPostResultCallback implements ActivityResultCallback {
    /**
     * The SearchExploreActivity whose searchAdapter is updated; it is cast again on each result.
     */
    public final Object target;

    public SearchPostResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        SearchExploreActivity searchExploreActivity = (SearchExploreActivity) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        int i3 = SearchExploreActivity.DEFAULT_STATE;
        searchExploreActivity.getClass();
        // -1 is Activity.RESULT_OK, so a cancelled screen leaves the list as it is.
        if (activityResult.getResultCode() == -1) {
            Intent resultIntent = activityResult.getData();
            if (resultIntent != null) {
                PostAction postAction = (PostAction) resultIntent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post2 updatedPost = (Post2) resultIntent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // A missing position reads as -1, which the ordinal 1 branch treats as "no row".
                int intExtra = resultIntent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                int ordinal = postAction.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        SearchResultsAdapter searchResultsAdapter = searchExploreActivity.searchAdapter;
                        if (intExtra != -1) {
                            // The bounds check drops positions the list no longer has: with 5
                            // items, position 5 fails and nothing changes.
                            if (searchResultsAdapter.items.size() > intExtra) {
                                FeedSelector feedSelector = (FeedSelector) searchResultsAdapter.items.get(intExtra);
                                // Only a posts row holds a Post2 in extra, so rows of other types
                                // are left alone.
                                if (feedSelector != null && feedSelector.type == FeedType.POSTS) {
                                    Post2 storedPost = feedSelector.extra;
                                    // If the stored post equals the returned one, nothing is
                                    // copied and the row is not redrawn.
                                    if (storedPost != null && !storedPost.equals(updatedPost)) {
                                        storedPost.copyStateFrom(updatedPost);
                                        searchResultsAdapter.refreshItem(intExtra);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        searchResultsAdapter.getClass();
                        return;
                    }
                    return;
                }
                SearchResultsAdapter adapter = searchExploreActivity.searchAdapter;
                adapter.getClass();
                // The ordinal 0 branch reads the position without checking it for -1 or bounds
                // before handing it to the task.
                AppUtils.runSafely(new i_2(intExtra, 1, adapter));
                return;
            }
            return;
        }
        return;
    }
}
