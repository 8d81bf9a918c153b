package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltelor.presentation.collections.list.CollectionDetailFragment;

import auth.Authenticator;
import auth.Session;
import app.feed3.FeedAdapter;
import app.feed6.AdapterRemoveByPositionTask;
import app.model.post.PostEditType;
import app.model2.Post;
import app.util2.UiUtils;
import collections.RemoveItemRunnable;
import users.UsersPresenter;
import listeners.Listeners;

/**
 * target's type depends on the callback invoked: CollectionDetailFragment for results, Session for
 * accept, FeedAdapter.UserActivityViewHolder for onItemRemoved; a mismatch throws
 * ClassCastException.
 */
public final class ActivityResultHandler
	implements
	ActivityResultCallback, UsersPresenter.Callback, Listeners.Listener {
	public final Object target;

	public ActivityResultHandler(Object target) {this.target = target;}

	@Override
	public final void onActivityResult(Object result) {
		var fragment = ((CollectionDetailFragment) target);
		var result2 = ((ActivityResult) result);
		// Cancelled results and results without data change nothing.
		if ((result2.getResultCode() == Activity.RESULT_OK)) {
			Intent data = result2.getData();
			if ((data != null)) {
				PostEditType postEditType = ((PostEditType) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION"));
				Post post = ((Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST"));
				// -1 stands for no position sent.
				int postPosition = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);

				// Applies the change made on the post detail screen to the list
				switch (postEditType) {
					case EDITED -> {
						var selectedPosition = fragment.adapter;
						if (postPosition != -1) {
							// Only an in-range position whose post differs is refreshed; counts
							// are copied onto the existing item rather than replacing it.
							if ((selectedPosition.items.size() > postPosition && !(selectedPosition.items.get(postPosition)).equals(post))) {
								selectedPosition.items.get(postPosition).copyCounts(post);
								selectedPosition.notifyItemChanged(postPosition);
							}
						}
						return;
					}
					case DELETED -> {
						var selectedPosition = fragment.adapter;
						// Removal runs through runSafely rather than directly.
						UiUtils.runSafely(new RemoveItemRunnable(selectedPosition, postPosition));
						return;
					}
				}
			}
		}
	}

	@Override
	public final void accept(Object callback) {
		Session session = ((Session) this.target);
		((Authenticator.Callback) callback).attach(session);
	}

	@Override
	public final void onItemRemoved() {
		var holder = ((FeedAdapter.UserActivityViewHolder) target);
		FeedAdapter feedAdapter = holder.feedAdapter;
		// The position is read when the callback fires, not when it was registered.
		int position = holder.q();
		UiUtils.runSafely(new AdapterRemoveByPositionTask(feedAdapter, position, 0x1));
	}
}
