/*
 * Shares a block row's post when its share button is tapped, handing the post and the row
 * adapter's activity to ShareHelper.sharePost.
 */
package app.feed6;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.model2.Post;
import app.share.ShareHelper;

/** The share button of a block row. It was kind 1 of the merged app.feed2.ClickDispatcher. */
public final class ShareClickListener implements View.OnClickListener {
  public final RecyclerView.ViewHolder target;
  public final Serializable payload;

  @Override public void onClick(View view) {
    // A holder that is not a BlockViewHolder, or a payload that is not a Post, makes these casts
    // throw.
    FeedAdapter.BlockViewHolder holder = (FeedAdapter.BlockViewHolder) target;
    Post post = (Post) payload;
    ShareHelper.sharePost(holder.adapter.activity, post);
  }

  public ShareClickListener(RecyclerView.ViewHolder target, Serializable payload) {
    this.target = target;
    this.payload = payload;
  }
}
