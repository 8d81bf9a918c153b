/*
 * Serves two roles over one held object. As an activity result callback, it applies post edits
 * returned from a detail screen to the profile source list: removal goes to the UI thread, and
 * updates replace an item's contents in place. As an o_2, f ignores its uri and headers and
 * returns a(), a single k_2 chosen from the held object.
 */
package app.profilesource;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import bb.n_2;

import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import db.l_2;

import ea.k_2;
import ea.o_2;

import java.util.Map;

import app.model.post.PostEditType;
import app.model2.Post;
import app.utils.AppUtils;

import x9.u0_2;

public final class ProfileSourceResultCallback implements ActivityResultCallback<ActivityResult>, o_2 {
    /**
     * Held as Object because a() casts it to u0_2 and onActivityResult casts it to
     * ProfileSourceActivity. Each path needs the object to be of its own cast type.
     */
    public final Object activity;

    public ProfileSourceResultCallback(Object activity) {
        this.activity = activity;
    }

    public final k_2[] a() {
        u0_2 feed = (u0_2) activity;
        // Returns a one-element array. When db.k_2.a.b(feed) holds, the element is an l_2 built
        // from db.k_2.a.a(feed) and the feed; otherwise it is an n_2.b_2 of the feed.
        return new k_2[] {db.k_2.a.b(feed) ? new l_2(db.k_2.a.a(feed), feed) : new n_2.b_2(feed)};
    }

    @Override
    public final k_2[] f(Uri url, Map responseHeaders) {
        return a();
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        ProfileSourceActivity activity = (ProfileSourceActivity) this.activity;
        // Only an OK result that carries data is applied; cancelled or empty results are ignored.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                Intent intent = result.getData();
                PostEditType postEditType = (PostEditType) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post post = (Post) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // -1 means no position was sent. The remove path relies on RemoveAtRunnable's
                // bounds check; the update path checks it below.
                int position = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                // Dispatch follows the enum's declaration order: ordinal 0 removes, ordinal 1
                // updates, and any other constant does nothing.
                switch (postEditType.ordinal()) {
                    case 0:
                        AppUtils.runOnUiThread(new RemoveAtRunnable(activity.adapter, position));
                        break;
                    case 1: {
                        ProfileSourceAdapter adapter = activity.adapter;
                        if (position != -1) {
                            // Only an in-range position whose current item is not equal to the
                            // returned post is updated. With 5 items, position 7, or a post equal
                            // to the current one, leaves the list untouched.
                            if (adapter.items.size() > position && !adapter.items.get(position).equals(post)) {
                                adapter.items.get(position).update(post);
                                adapter.notifyItemChanged(position);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
