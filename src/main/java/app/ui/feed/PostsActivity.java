/*
 * Ties a posts list view to this activity's lifecycle. Playback starts on resume, audio pauses on
 * pause and resources are released on destroy, each only once postsView has been assigned.
 */
package app.ui.feed;

import android.os.Bundle;

import app.ui.BaseActivity;

import com.eltelor.presentation.view.PostsRecyclerView;

public class PostsActivity < T > extends BaseActivity {
    public PostsRecyclerView < T > postsView;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super . onCreate(savedInstanceState);
    }

    @ Override
    public final void onDestroy() {
        super.onDestroy();
        if (postsView != null) {
            postsView.releaseResources();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (postsView != null) {
            postsView.pauseAudio();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (postsView != null) {
            // setActivity runs on every resume, so the view gets this activity back each time the
            // activity returns to the foreground.
            postsView.startPlayback();
            postsView.setActivity(this);
        }
    }
}
