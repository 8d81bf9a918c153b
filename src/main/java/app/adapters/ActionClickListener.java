package app.adapters;

import android.os.AsyncTask;
import android.view.View;

import app.feed2.MultiActionRunnable;
import app.feed2.PostViewHolder;

import app.model2.MenuItem;
import app.model2.PostWhy;

/**
 * Click handler whose action is chosen by kind; target and payload must match the types the case
 * for that kind casts to.
 * Kind 2 and the default branch, of another app version, are ProfileDialogClickListener and
 * TicketMenuClickListener.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final Object payload;
	public final int kind;
	public final Object target;

	public ActionClickListener(Object target, int kind, Object payload) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
		case 0: {
			SheetMenuAdapter.MenuViewHolder holder = (SheetMenuAdapter.MenuViewHolder) target;
			MenuItem item = (MenuItem) payload;
			holder.adapter.itemListener.onItemClick(item);
		}
		break;

		case 1: {
			PostViewHolder holder = (PostViewHolder) target;
			PostWhy item = (PostWhy) payload;
			// Runs on the thread pool executor, so this task does not wait behind other
			// AsyncTasks.
			holder.new ActionTask(item.id, new MultiActionRunnable(0, holder)).executeOnExecutor
                    (AsyncTask.THREAD_POOL_EXECUTOR);
		}
		break;
		}
	}
}
