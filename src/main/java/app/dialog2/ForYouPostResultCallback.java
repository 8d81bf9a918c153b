package app.dialog2;

import android.content.Intent;

import app.feed4.ForYouFragment;
import app.model2.Post;

/**
 * Pins the post that a finished screen hands back at the top of the For You feed. The activity
 * result method of the merged SelectionResultListener: a callback of another app version (its
 * ForYouFragment has the feed adapter, seen ids and list that this checkout's lacks, and this
 * checkout's registers ResultCallbackHandler); no code in the checkout registers it for results,
 * so it stands here, out of the build.
 */
public final class ForYouPostResultCallback

        implements androidx.activity.result.b_2 {

    public final Object owner;

    public ForYouPostResultCallback( Object owner ) {

        super();

        this.owner = owner;
    }

    @Override
    public void d( Object result ) {

        ForYouFragment forYouFragment = ( ForYouFragment ) owner;

        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;

        Intent data = activityResult.z;

        // Only result code -1 carries a post, and any other code leaves the feed unchanged.
        if (activityResult.y == -1) {

            Post post = (Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");

            forYouFragment.feedAdapter.addPinned(post);

            forYouFragment.seenUserIds.add(post.id);

            forYouFragment.feedList.k0(0);
        }
    }
}
