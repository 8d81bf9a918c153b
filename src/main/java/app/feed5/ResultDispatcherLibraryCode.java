package app.feed5;

import app.feed4.ForYouFragment;
import android.content.Intent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicPostsAdapter;
import app.model.post.PostEditType;
import app.model2.Post;
import app.topic.RemoveTopicPostRunnable;
import app.util2.UiUtils;
import x9.d2_2;
import x9.k0_2;

/**
 * Library member that R8 merged into ResultDispatcher (an ExoPlayer listener-set event that
 * forwards a player event to a broadcaster). No app code calls it; it is kept here as it was, out
 * of the build, so that ResultDispatcher compiles.
 */
final class ResultDispatcherLibraryCode {
    @Override
    public final void a(Object obj, rb.o_2 callback) {
        k0_2 player = (k0_2) this.target;
        d2_2.c_2 broadcaster = (d2_2.c_2) obj;
        broadcaster.h0(player.f, new d2_2.b_2(callback));
    }
}
