/*
 * Routes activity results and swipe-to-refresh events to the screen stored in target. Kind 0 tells
 * HomeActivity to handle a permission result and ignores the result object. Any other kind applies
 * a ProfileSourceActivity post-detail result to its SourceAdapter, removing or updating the post
 * at the returned position. onRefresh ignores kind and always treats target as an InboxActivity.
 */
package app.ui.callbacks;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.model.Post2;

import app.post.PostAction;

import app.utils.AppUtils;

import app.profile.RemoveItemRunnable;
import app.profile.SourceAdapter;

/**
 * One class serves several callback interfaces. kind picks the branch in
 * onActivityResult, and target must have the type that branch casts to (the library members R8
 * merged in stand in MergedLibraryCallbacks).
 */
public final class CallbackDispatcher implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                int homeState = HomeActivity.DEFAULT_STATE;
                homeActivity.handlePermissionResult();
                return;
            default:
                ProfileSourceActivity profileSourceActivity = (ProfileSourceActivity) this.target;
                ActivityResult result = (ActivityResult) obj;
                int i = ProfileSourceActivity.INITIAL_OFFSET;
                profileSourceActivity.getClass();
                // -1 is Activity.RESULT_OK; canceled results and results without data leave the
                // list untouched.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        PostAction postAction = (PostAction) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                        Post2 post2 = (Post2) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                        // A missing position reads as -1, which skips the update branch.
                        int intExtra = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                        // The branch follows PostAction's declaration order: ordinal 0 removes the
                        // item, 1 updates it, and any later constant does nothing, so reordering
                        // the enum changes behavior.
                        int ordinal = postAction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                SourceAdapter sourceAdapter = profileSourceActivity.adapter;
                                if (intExtra != -1) {
                                    // Example: with 10 items, position 10 is skipped. At position
                                    // 3, the stored post takes the returned state and row 3 is
                                    // redrawn only when equals says the two posts differ.
                                    if (sourceAdapter.items.size() > intExtra && !((Post2) sourceAdapter.items.get(intExtra)).equals(post2)) {
                                        ((Post2) sourceAdapter.items.get(intExtra)).copyStateFrom(post2);
                                        sourceAdapter.notifyItemChanged(intExtra);
                                        return;
                                    }
                                    return;
                                }
                                sourceAdapter.getClass();
                                return;
                            }
                            return;
                        }
                        SourceAdapter sourceAdapter = profileSourceActivity.adapter;
                        sourceAdapter.getClass();
                        AppUtils.runSafely(new RemoveItemRunnable(sourceAdapter, intExtra));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        // The target must be an InboxActivity whenever this object is registered as a refresh
        // listener, whatever its kind.
        InboxActivity inboxActivity = (InboxActivity) this.target;
        int i = InboxActivity.DEFAULT_STATE;
        inboxActivity.loadContent();
        // The spinner is cleared as soon as loadContent returns.
        inboxActivity.swipeRefresh.setRefreshing(false);
    }
}
