/*
 * Handles results coming back to the search results fragment and also tests q_2 values against an
 * owner, using one owner object for both roles. As an activity-result callback it reads the
 * returned post, its position and an edit action, then removes or updates that post in the
 * fragment's postsAdapter. As an x_2.f_2 it reports 1 or 0 for a match. The owner is cast to a
 * different type in each method, so the host given to the constructor must fit the method that
 * will be called.
 */
package app.search.ui;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.feed5.FeedAdapter;
import app.feed5.RemoveItemRunnable;
import app.model.post.PostEditType;
import app.model2.Post;
import app.utils.AppUtils;

import qa.q_2;
import qa.x_2;

import x9.u0_2;

public final class ActivityResultHandler implements
        ActivityResultCallback,
        x_2.f_2 {

    public final Object                   owner;

    public ActivityResultHandler(final Object host) {
        this.owner = host;
    }

    // X_2.F_2
    @Override
    public final int b(final Object obj) {
        u0_2 source = (u0_2) this.owner;
        final q_2 what = (q_2) obj;
        boolean   matches = false;
        // CHECK
        matches = what.b.equals(source.J);
        if (!matches)
            matches = what.b.equals(x_2.b(source));
        // Returns 1 only when what.b equals the owner's J or x_2.b(owner) and what.c(owner, false)
        // also holds; c is not evaluated when neither value matches.
        return matches && what.c(source, false) ? 1 : 0;
    }

    // ACTIVITY RESULT CALLBACK
    @Override
    public final void onActivityResult(final Object obj) {
        // 1. GET OWNER
        SearchResultFragment fgm = (SearchResultFragment) this.owner;
        ActivityResult result = (ActivityResult) obj;
        // Canceled results and results without a data intent leave the list untouched.
        if (result.y == Activity.RESULT_OK && result.z != null) {
            // 2. GET DATA
            Intent intent = result.z;
            PostEditType action = (PostEditType) intent
                .getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
            Post     post = (Post) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
            // Position falls back to -1 when the extra is absent.
            int  position = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
            // 3. PROCESS: FIRST ACTION REMOVES THE POST, SECOND UPDATES IT
            int ordinal = action.ordinal();
            // Ordinal 0 removes, ordinal 1 updates, and any other ordinal does nothing.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    fgm.postsAdapter.updatePost(post, position);
                }
            } else {
                FeedAdapter adapter = fgm.postsAdapter;
                // The removal goes through AppUtils.runOnMainThread as a RemoveItemRunnable, while
                // the update above calls the adapter directly.
                AppUtils.runOnMainThread(new RemoveItemRunnable(adapter, position));
            }
        }
    }
}
