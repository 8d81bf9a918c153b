package app.adapters;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.feed2.PostViewHolder;

import app.model2.Post;

import app.form.PollAnswer;

import app.utils.ViewUtils;

/**
 * Runs one of several actions chosen by kind; target and payload must have the types that kind's
 * case casts to, or run() throws ClassCastException.
 * Kind 2 and the default branch, of another app version, are ThreadHandleRunnable and
 * CommentHandleRunnable.
 */
public final class TaskRunnable implements Runnable {
	public final Object payload;
	public final int kind;
	public final Object target;

	public TaskRunnable(Object target, int kind, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override public final void run() {
		switch (kind) {
		case 0: {
			PollOptionAdapter.PollOptionViewHolder holder = (PollOptionAdapter.PollOptionViewHolder) target;
			PollAnswer item = (PollAnswer) payload;
            int votes = 0;
            // Share of total votes, rounded: 3 of 8 votes gives 37.5, shown as 38%. With no votes
            // yet it stays 0%, which also avoids dividing by zero.
            if (holder.adapter.poll.getTotalVotes() > 0) votes = (int) Math.round(100.0 * item.votes / holder.adapter.poll.getTotalVotes());
            holder.votesView.setText(votes + "%");
            ViewUtils.showViews(holder.votesView, holder.barView);

            // Bar width in pixels: a 400 px row at 38% gives 152.
            int progress = holder.itemView.getWidth() * votes / 100;
            // A zero width needs no animation; the bar then grows from 1 px.
            if (progress > 0) {
				ValueAnimator valueAnimator = ValueAnimator.ofInt(1, progress);
				valueAnimator.addUpdateListener(new ProgressUpdateListener(holder));
				valueAnimator.setDuration(300L);
				valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				valueAnimator.start();
			}
		}
		break;

		case 1: {
			PostViewHolder holder = (PostViewHolder) target;
			Post post = (Post) payload;
			holder.openComposer(post, true);
		}
		break;
		}
	}
}
