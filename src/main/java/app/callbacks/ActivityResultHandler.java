/*
 * Reacts to a returned activity result only when it is RESULT_OK and carries data, reading the
 * edit action, the post and its list position from the intent extras. An update copies counts into
 * the matching list item, a delete hands removal to RemoveItemRunnable, and any other action
 * changes nothing.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltelor.presentation.collections.list.CollectionDetailFragment;

import app.model.post.PostEditType;
import app.model2.Post;
import app.utils.AppUtils;
import collections.RemoveItemRunnable;

/**
 * Applies the post screen's result to the CollectionDetailFragment given as target.
 */
public final class ActivityResultHandler
	implements
	ActivityResultCallback {
	public final Object target;

	public ActivityResultHandler(Object target) {this.target = target;}

	@Override
	public final void onActivityResult(Object result) {
		var fragment = ((CollectionDetailFragment) target);
		var result2 = ((ActivityResult) result);
		if ((result2.getResultCode() == Activity.RESULT_OK)) {
			Intent data = result2.getData();
			if ((data != null)) {
				PostEditType postEditType = ((PostEditType) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION"));
				Post post = ((Post) data.getSerializableExtra("com.example.hmo.bns.KEY_POST"));
				// -1 marks a missing position, and the update branch then does nothing.
				int postPosition = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);

				// Applies the change made on the post detail screen to the list
				switch (postEditType) {
					case UPDATE -> {
						var selectedPosition = fragment.adapter;
						if (postPosition != -1) {
							// Skips positions past the list end, e.g. position 5 in a 5-item list,
							// and rows already equal to the returned post.
							if ((selectedPosition.items.size() > postPosition && !(selectedPosition.items.get(postPosition)).equals(post))) {
								selectedPosition.items.get(postPosition).copyCounts(post);
								selectedPosition.notifyItemChanged(postPosition);
							}
						}
						return;
					}
					case DELETE -> {
						var selectedPosition = fragment.adapter;
						// RemoveItemRunnable gets the adapter and position and is run through
						// AppUtils.runSafely.
						AppUtils.runSafely(new RemoveItemRunnable(selectedPosition, postPosition));
						return;
					}
				}
			}
		}
	}
}
