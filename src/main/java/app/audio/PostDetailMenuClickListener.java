package app.audio;

import android.view.View;

import com.eltelor.presentation.post.PostDetailActivity;
import com.eltelor.presentation.post.PostMenuFragment;

/**
 * Opens the post menu on the post detail screen. The default kind of the merged ClearClickListener:
 * a listener of another app version (it hands the screen's app.model.Post2 to a menu that takes a
 * Post here, and names a PostDetailActivity.MenuListener that this checkout's post detail lacks); no
 * code in the checkout constructs that kind, so it stands here, out of the build.
 */
public final class PostDetailMenuClickListener implements View.OnClickListener {

    public final Object target;

    public PostDetailMenuClickListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PostDetailActivity activity = (PostDetailActivity) target;
        PostMenuFragment menu = PostMenuFragment.newInstance(activity.post, 0L, false);
        menu.listener = activity.new MenuListener();
        menu.showDialog(activity.c0());
    }
}
