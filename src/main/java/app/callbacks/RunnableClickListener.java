package app.callbacks;

import android.view.View;

/**
 * Runs an action on a tap. The post row's counters (TouchAreaRunnable) hand in their action with
 * kind 1, the only kind they use.
 */
public final class RunnableClickListener implements View.OnClickListener {
	public final int kind;
	public final Runnable action;

	public RunnableClickListener(int kind, Runnable action) {
		this.kind = kind;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		this.action.run();
	}
}
