package app.ui.feed;

import androidx.fragment.app.t_2;

import com.eltelor.presentation.view.PostsRecyclerView;

/**
 * Each override sets d0 to true, then forwards to postsView only when one is attached.
 */
public class PostsFragment <T> extends t_2 {
    public PostsRecyclerView<T> postsView;

    @Override
    public final void L() {
        d0 = true;
        if (postsView != null){
            postsView.releaseResources();
        }
    }


    @Override
    public final void M() {
        d0 = true;
        if(postsView != null){
            postsView.releaseResources();
        }
    }

    
  @Override
    public void Q() {
        d0 = true;
        if (postsView != null){
            postsView.pauseAudio();
        }
    }


    @Override
    public void S() {
        d0 = true;
        if(postsView != null){
            postsView.startPlayback();
            // Passes d0() to the view on every call of S.
            postsView.setActivity(d0());
        }
    }
}
