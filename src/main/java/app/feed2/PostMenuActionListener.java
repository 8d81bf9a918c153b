/*
 * Routes each action of a post's menu sheet back to the row that opened it, then dismisses that
 * sheet. Report, submit, delete and block hand the post's id to the row's callbacks; close binds
 * the row as not interested; a follow change passes the whole post on. The holder's actionSheet
 * must be set before any action runs.
 */
package app.feed2;

import app.model2.Post;
import com.eltelor.presentation.post.PostMenuFragment;

public final class PostMenuActionListener implements PostMenuFragment.PostMenuListener {

  @Override
  public final void onReported() {
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.dismiss();
  }

  @Override
  public final void onClosed() {
    holder.bindNotInterested(post);
    holder.actionSheet.dismiss();
  }

  @Override
  public final void onSubmitted() {
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.dismiss();
  }

  @Override
  public final void onFollowChanged() {
    PostViewHolder.PostSelectListener listener = holder.clickListener;
    // With no click listener set, the follow change only dismisses the sheet.
    if (listener != null) {
      listener.onPostSelected(post);
    }
    holder.actionSheet.dismiss();
  }

  @Override
  public final void onDeleted() {
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.dismiss();
  }

  @Override
  public final void onBlockChanged() {
    holder.callbacks.onPostIdSelected(post.id);
    holder.actionSheet.dismiss();
  }

  public PostMenuActionListener(PostViewHolder holder, Post post) {
    this.holder = holder;
    this.post = post;
  }

  public final PostViewHolder holder;
  public final Post post;
}
