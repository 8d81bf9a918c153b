/*
 * One click listener serving two screens, chosen by kind. Kind 0 casts the target to
 * SearchResultActivity and submits the trimmed search text. Any other kind casts it to
 * VideoPlayerActivity and opens the post detail screen for that activity's post. The host passed
 * in must match the kind, or the cast throws ClassCastException.
 */
package app.search.ui;

import android.view.View;

import app.model.post.PostBundle;
import app.model2.Post;
import app.model2.User;
import app.navigation.Navigator;
import app.ui.BaseActivity;

import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;

import java.util.ArrayList;

public final class ViewClickListener implements View.OnClickListener {

    public final int             kind;
    public final BaseActivity    target;

    public ViewClickListener(
        final BaseActivity host,
        final int kind
    ) {
        this.kind = kind;
        this.target = host;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            default:
            {
                // OPEN THE POST OF THE PLAYING VIDEO
                VideoPlayerActivity activity = (VideoPlayerActivity) this.target;
                // The detail screen receives an empty tagged-users list.
                ArrayList<User> users = new ArrayList<>();
                Post post = activity.post;
                // The bundle describes the post itself rather than a comment: comment and
                // parentComment are null and commentPosition and position are 0, while showMedia,
                // showActions and openComments are all true.
                PostBundle bundle = new PostBundle();
                bundle.post = post;
                bundle.position = 0;
                bundle.showMedia = true;
                bundle.showActions = true;
                bundle.comment = null;
                bundle.parentComment = null;
                bundle.commentPosition = 0;
                bundle.taggedUsers = users;
                bundle.openComments = true;
                activity.startActivity(
                    Navigator.createPostDetailIntent(activity, bundle)
                );
                // Navigator.animateOpen is called on the activity right after startActivity.
                Navigator.animateOpen(activity);
                break;
            }
            case 0:
            {
                // SUBMIT THE TYPED QUERY
                SearchResultActivity activity = (SearchResultActivity) this.target;
                String query = activity.searchInput.getText().toString().trim();
                // This is the same call the search editor listener makes on the keyboard's search
                // action.
                activity.viewModel.searchQuery.j(query);
                break;
            }
        }
    }
}
