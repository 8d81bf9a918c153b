/*
 * Widens a poll option's bar as an animation runs, setting the bar's layout width to the
 * animator's current value on every frame.
 */
package app.adapters;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	public final PollOptionAdapter.PollOptionViewHolder row;

	public ProgressUpdateListener(PollOptionAdapter.PollOptionViewHolder row) {
		this.row = row;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		ViewGroup.LayoutParams layoutParams = row.barView.getLayoutParams();
		// The animated value must be an Integer, as ValueAnimator.ofInt produces; setting the
		// params back makes the view lay out at the new width.
		layoutParams.width = (Integer) animation.getAnimatedValue();
		row.barView.setLayoutParams(layoutParams);
	}
}
