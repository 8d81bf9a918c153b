/*
 * Gives the same posts view lifecycle handling as PostsActivity, but builds on StatusBarActivity,
 * so the screen can also set up bottom navigation with status badges.
 */
package app.ui.feed;

import com.eltelor.presentation.view.PostsRecyclerView;

public class PostsStatusActivity <T> extends StatusBarActivity {
    public PostsRecyclerView<T> postsView;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(postsView != null){
            postsView.releaseResources();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(postsView != null){
            postsView.pauseAudio();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(postsView != null) {
            postsView.startPlayback();
            postsView.setActivity(this);
        }
    }
}
