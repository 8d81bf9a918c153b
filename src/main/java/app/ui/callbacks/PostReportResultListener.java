/*
 * Two-role listener whose owner type depends on the call: as an activity result callback it treats
 * owner as PostDetailActivity and applies a post edit returned in the result intent to its
 * adapter, and as a swipe-refresh listener it treats owner as SearchResultFragment and reloads its
 * posts.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.model.post.PostEditType;
import app.model.post.PostQuery;
import app.model2.Post;
import app.postdetail.PostDetailAdapter;
import app.postdetail.PostDetailItemTask;
import app.search.ui.SearchResultFragment;
import app.utils.AppUtils;

import com.eltelor.presentation.post.PostDetailActivity;

public final class PostReportResultListener implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final Object activity;

    public PostReportResultListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        PostDetailActivity activity = (PostDetailActivity) this.activity;
        ActivityResult result = (ActivityResult) value;


        // Only results with code -1 that carry an intent are handled; anything else is ignored.
        if (result.y == -1) {
            Intent data = result.z;
            qm.a_2.a("result: " + data);
            if (data != null) {
                PostEditType action = (PostEditType) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post post = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // Position defaults to -1 when the extra is missing.
                int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                qm.a_2.a("result: " + action);
                // Branches on the action's ordinal: 0 runs a PostDetailItemTask for the position,
                // 1 refreshes the counts of the item there, and other ordinals do nothing.
                switch (action.ordinal()) {
                    case 0:
                        AppUtils.runTask(new PostDetailItemTask(activity.adapter, position));
                        break;
                    case 1:
                        PostDetailAdapter adapter = activity.adapter;
                        if (position != -1) {
                            try {
                                // Example: with position 3 and five items, item 3 is checked; with
                                // three items the update is skipped. Counts are copied only into a
                                // PostQuery of loadType 7 whose filter differs from the returned
                                // post, and any exception, such as a failed cast, is swallowed.
                                if (adapter.items.size() > position) {
                                    PostQuery query = (PostQuery) adapter.items.get(position);
                                    if (query != null && !query.filter.equals(post) && query.loadType == 7) {
                                        ((PostQuery) adapter.items.get(position)).filter.copyCounts(post);
                                        adapter.g(position);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                }

            }
        }
    }

    @Override
    public final void onRefresh() {
        SearchResultFragment fragment = (SearchResultFragment) this.activity;
        fragment.reloadPosts();
        // The spinner is cleared right after reloadPosts returns, without waiting for any later
        // completion.
        fragment.swipeRefresh.setRefreshing(false);
    }
}
