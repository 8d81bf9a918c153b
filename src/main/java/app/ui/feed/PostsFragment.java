/*
 * Forwards fragment lifecycle events to a posts list view, so its playback pauses and resumes with
 * the fragment and its resources are freed when the fragment goes away.
 */
package app.ui.feed;

import androidx.fragment.app.Fragment;

import com.eltelor.presentation.view.PostsRecyclerView;

/**
 * Each override calls the Fragment method it overrides, then forwards to postsView only when one
 * is attached.
 */
public class PostsFragment <T> extends Fragment {
    public PostsRecyclerView<T> postsView;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (postsView != null){
            postsView.releaseResources();
        }
    }


    /**
     * releaseResources runs here when the view is torn down and again in onDestroy, so it can be
     * called twice for one fragment.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if(postsView != null){
            postsView.releaseResources();
        }
    }

    
  @Override
    public void onPause() {
        super.onPause();
        if (postsView != null){
            postsView.pauseAudio();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(postsView != null){
            postsView.startPlayback();
            // requireActivity returns the host activity, which is attached while the fragment is
            // resumed.
            postsView.setActivity(requireActivity());
        }
    }
}
