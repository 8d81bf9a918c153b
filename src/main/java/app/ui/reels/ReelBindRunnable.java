package app.ui.reels;

import android.widget.TextView;

import com.eltelor.presentation.reels.ReelsAdapter;

import app.model2.Post;
import app.utils.ViewUtils;

/**
 * Refreshes a reel row from the post captured at construction, so it always shows that post's
 * values even if the holder has been rebound since.
 */
public final class ReelBindRunnable
    implements
        Runnable
{
    /**
     * Creates with the state variables for {@link #run()} to run.
     */
    public ReelBindRunnable(ReelsAdapter.ReelViewHolder receiver, Post p) {
        this.holder = receiver;
        this.item = p;
    }

    @Override
    public final void run() {

        var h = holder;
        final var p = item;

        var adapter = h.adapter;
        adapter.actionHelper.update(p);

      // set dislike & like counts
      TextView dislikeText = h.dislikeCountText;
      dislikeText.setText(ViewUtils.formatCompactNumber(p.dislikes));

      // likes is boxed because formatCompactNumber takes an Integer.
      String likesText = ViewUtils.formatCompactNumber(Integer.valueOf(p.likes));
      h.likeCountText.setText(likesText);

      // style the reaction buttons for the item
      h.styleReactionButtons(p);
  }

public final ReelsAdapter.ReelViewHolder holder;
public final Post item;
}
