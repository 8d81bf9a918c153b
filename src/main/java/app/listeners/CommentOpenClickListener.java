package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.comment.CommentMenuFragment;

import app.model2.Comment;
import app.navigation.Navigator;

/**
 * Handles click events on a comment.
 *
 * <p>Opens the CommentMenuFragment bottom sheet for the comment, or opens
 * the comment's link.</p>
 *
 * <h3>Fragment Configuration</h3>
 * <ul>
 *   <li>{@link CommentMenuFragment} - Bottom sheet with comment actions</li>
 *   <li>Comment object - Data about which comment this menu is for</li>
 *   <li>Parent post ID</li>
 *   <li>Current post type</li>
 *   <li>FragmentManager - For showing the fragment</li>
 * </ul>
 *
 * @see CommentMenuFragment
 */
public final class CommentOpenClickListener implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final Comment comment;

    /**
     * Kind 0 expects a CommentAdapter.CommentViewHolder and opens the comment menu. Any other
     * value expects an app.feed2.CommentViewHolder and opens the comment's link.
     */
    public CommentOpenClickListener(RecyclerView.ViewHolder holder, Comment comment, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.comment = comment;
    }

    public final int kind;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                var signer = (CommentAdapter.CommentViewHolder) (holder);
                var comment = this.comment;
                var postId = signer.adapter.postId;
                var type = signer.adapter.postType;
                // Builds the menu for this comment.
                var menu = new CommentMenuFragment();
                var arguments = new Bundle();
                arguments.putSerializable("com.example.hmo.bns.KEY_COMMENT", comment);
                // The post id goes in as a long and the post type as a Serializable.
                arguments.putLong("com.example.hmo.bns.KEY_POST_ID", postId);
                arguments.putSerializable("com.example.hmo.bns.KEY_POST_TYPE", type);
                menu.i0(arguments);
                // The holder keeps a reference to the menu it opened last.
                signer.menuHelper = menu;
                // Receives the menu's actions.
                menu.listener = signer.new CommentMenuCallback();
                var fr = signer.adapter.fragmentManager;
                if (!menu.z()) {
                    // The sheet is shown with its canonical class name as the tag.
                    menu.t0(fr, CommentMenuFragment.class.getCanonicalName());
                }
                break;
            default:
                var accessUtil = (app.feed2.CommentViewHolder) holder;
                var emptyView = this.comment;
                // The link comes straight from the comment with no check here.
                Navigator.openUrl(accessUtil.context, emptyView.linkUrl);
        }
    }
}
