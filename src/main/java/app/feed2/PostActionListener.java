package app.feed2;

import app.model2.Post;
import com.eltelor.presentation.post.PostMenuFragment;

/**
 * Each handler ends by calling n0 on holder.actionSheet, so actionSheet must be set before the
 * menu can fire.
 */
public final class PostActionListener implements PostMenuFragment.PostMenuListener {

  @Override
  public final void onReport() {
    // Report, hide, delete and block all send only the post id through the same callback, so the
    // receiver cannot tell them apart. holder.callbacks must be non-null.
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.n0();
  }

  @Override
  public final void onNotInterested() {
    holder.bindNotInterested(post);
    holder.actionSheet.n0();
  }

  @Override
  public final void onHide() {
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.n0();
  }

  @Override
  public final void onSelect() {
    // Selection is the only action that tolerates a missing listener.
    PostViewHolder.PostSelectListener listener = holder.clickListener;
    if (listener != null) {
      listener.onPostSelected(post);
    }
    holder.actionSheet.n0();
  }

  @Override
  public final void onDelete() {
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.n0();
  }

  @Override
  public final void onBlock() {
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.n0();
  }

  public PostActionListener(PostViewHolder holder, Post post) {
    this.holder = holder;
    this.post = post;
  }

  public final PostViewHolder holder;
  public final Post post;
}
