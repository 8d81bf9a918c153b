/*
 * Deferred binding step for three row types, chosen by the kind given at construction: kind 0
 * loads a comment's link image, kind 1 loads a cydenex user's photo, and any other kind refreshes
 * a reel's action buttons and reaction counts. The holder and item are cast to match the kind
 * without checking, so the caller must pass a consistent pair. Fields are read when run executes,
 * not when the runnable is built.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.reels.ReelsAdapter;

import java.io.Serializable;

import app.model2.Comment;
import app.model2.Post;
import app.model2.UserBrief;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;
import cydenex.CydenexAdapter;

public final class ImageLoadRunnable implements Runnable {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;

    public ImageLoadRunnable(RecyclerView.ViewHolder holder, Serializable item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                var signer = (CommentAdapter.CommentViewHolder) holder;
                var comment = (Comment) item;
                // Glide is tied to the adapter's activity, so the request follows that activity's
                // lifecycle; the image is center-cropped into linkPhoto.
                var adapterCache = signer.adapter.activity;
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(adapterCache)
                        .load(comment.linkPhoto)
                        .centerCrop())
                        .into(signer.linkPhoto);
                break;
            case 1:
                var context = (CydenexAdapter.CydenexViewHolder) holder;
                var userContext = (UserBrief) item;
                // photo must be non-null because isEmpty is called on it directly; an empty string
                // adds a 1 dp gray_700 stroke around the image card before the load starts.
                if (userContext.photo.isEmpty()){
                    context.imageCard.setStrokeColor(androidx.core.content.res.ResourcesCompat.getColor(context.context.getResources(), R.color.gray_700, null));
                    context.imageCard.setStrokeWidth(DisplayUtils.resourceDpToPx(context.context.getResources(), 1));
                }
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context.context)
                        .load(userContext.photo)
                        .centerCrop())
                        .placeholder(R.drawable.ic_news_placeholder))
                        .into(context.photoView);
                break;
            default:
                var post = (ReelsAdapter.ReelViewHolder) holder;
                var item = (Post) this.item;
                // Counts come from the post object passed in, so the row shows the likes and
                // dislikes that post holds at the moment this runnable executes; bindActions runs
                // before the counts are written.
                post.adapter.actionHelper.bindActions(item);
                post.dislikeCountText.setText(ViewUtils.formatCompactNumber(item.dislikes));
                post.likeCountText.setText(ViewUtils.formatCompactNumber(item.likes));
                ViewUtils.showViews(post.statsView, post.dividerView);
                post.styleReactionButtons(item);
        }
    }
}
