/*
 * Routes activity-result and native-ad callbacks to several screens, with kind picking the branch
 * in onActivityResult and target cast to whatever that branch expects. For a post-detail result it
 * reads the action, post and position extras from the returned Intent. It then either refreshes
 * the matching row in place and redraws it, or hands a removal task for that position to
 * AppUtils.post. For a permission result it launches the camera only when every entry in the map
 * is true, and a loaded native ad is stored on the holder's outer adapter, bound and counted.
 */
package app.dispatch;

import android.content.Intent;

import app.dialog.ImagePickerDialogFragment;
import app.model.Post;
import app.model.User;
import app.post.PostAction;
import app.utils.AppUtils;

import com.eltelor.presentation.city.CityActivity;
import com.eltelor.presentation.city.CityAdapter;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.support.ticket.TicketPhotoAdapter;


import app.tasks.NewsAdapter;
import app.tasks.HeadlinesFragment;
import app.tasks.RemoveItemTask;

import app.models.HeadlineItem;


import java.util.Map;


import posts.RemovePostTask;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * One adapter for several callback interfaces. Each method casts target to the type its caller
 * expects. kind only changes behaviour in c and e.
 * (c is onActivityResult here; e, with the other library members R8 merged in, stands in
 * MergedLibraryCallbacks2.)
 */
public final class CallbackDispatcher2
		implements androidx.activity.result.ActivityResultCallback,
				NativeAd.OnNativeAdLoadedListener,
				TicketPhotoAdapter.PhotoClickListener {
	/**
	 * Chooses the branch in onActivityResult: 1 is a city screen result, 2 a permission map, and
	 * any other value a headlines result. target must have the type that branch casts to, or the
	 * cast throws ClassCastException.
	 */
	public final int kind;
	public final Object target;

	public CallbackDispatcher2(int kind,
	                           Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void onActivityResult(Object o) {
		// Starts true, so an empty permission map counts as all granted. A map with two entries,
		// one true and one false, ends false and the camera is not launched.
		boolean allGranted = true;
		switch (this.kind) {
			case 1: {
				CityActivity activity = (CityActivity) this.target;
				androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
				// -1 is Activity.RESULT_OK; a cancelled or any other result leaves the list as it
				// is.
				if (result.getResultCode() == -1) {
					Intent data = result.getData();
					if (data != null) {
						PostAction action = (PostAction) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
						app.model.Post2 post = (app.model.Post2) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
						// -1 is the fallback when the extra is absent, and the update path skips
						// it.
						int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
						// The action extra must be present, since ordinal() is called on it with
						// no null check. Ordinal 0 removes the row, 1 updates it, and any other
						// ordinal does nothing.
						int ordinal = action.ordinal();
						if (ordinal != 0) {
							if (ordinal == 1) {
								CityAdapter adapter = activity.adapter;
								if (position != -1) {
									// The bounds check and the equals guard avoid copying into and
									// redrawing a row that already matches the returned post.
									// The rows are adapter.items; adapter.posts holds the loaded ads.
									if (adapter.items.size() > position
											&& !adapter.items.get(position).equals(post)) {
										adapter.items.get(position).update(post);
										adapter.notifyItemChanged(position);
									}
								}
							}
						} else {
							CityAdapter adapter = activity.adapter;
							// Removal is not done inline; it goes to AppUtils.post as a
							// RemovePostTask holding the adapter and the returned position.
							AppUtils.post(new RemovePostTask(adapter, position));
						}
					}
				}
				return;
			}

			case 2: {
				ImagePickerDialogFragment fragment = (ImagePickerDialogFragment) this.target;
				Map<String, Boolean> permissions = (Map<String, Boolean>) o;
				for (String permission : permissions.keySet()) {
					// Each Boolean is unboxed here, so every key must map to a non-null value.
					if (!permissions.get(permission)) {
						allGranted = false;
					}
				}
				pi.a_2.a("isAllPermissionGranted: " + allGranted);
				if (allGranted) {
					fragment.cameraLauncher.launch(null);
				}
				return;
			}

			default: {
				// Kind 3: HeadlinesFragment's post detail result.
				HeadlinesFragment fragment = (HeadlinesFragment) this.target;
				androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) o;
				if (result.getResultCode() == -1) {
					Intent data = result.getData();
					if (data != null) {
						PostAction action = (PostAction) data.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
						app.model.Post2 post = (app.model.Post2) data.getSerializableExtra("com.example.hmo.bns.KEY_POST");
						int position = data.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
						int ordinal = action.ordinal();
						if (ordinal != 0) {
							if (ordinal == 1) {
								NewsAdapter adapter = fragment.adapter;
								if (position != -1) {
									if (adapter.items.size() > position) {
										// This branch compares and updates the headline's news
										// post rather than the row object, and a null row or null
										// news skips the update.
										HeadlineItem item = (HeadlineItem) adapter.items.get(position);
										if (item != null) {
											app.model.Post2 itemPost = item.news;
											if (itemPost != null && !itemPost.equals(post)) {
												itemPost.update(post);
												adapter.notifyItemChanged(position);
											}
										}
									}
								}
							}
						} else {
							NewsAdapter adapter = fragment.adapter;
							AppUtils.post(new RemoveItemTask(adapter, position));
						}
					}
				}
				return;
			}
		}
	}

	@Override
	public final void onNativeAdLoaded(NativeAd nativeAd) {
		SearchResultsAdapter.NativeAdViewHolder holder = (SearchResultsAdapter.NativeAdViewHolder) this.target;
		holder.outer.nativeAd = nativeAd;
		// The ad is bound before the destroyed check, and loadedAdCount still goes up when the ad
		// is destroyed right after.
		holder.bindAd();
		// The ad arrived after the screen was closed
		if (holder.outer.activity.isDestroyed()) {
			nativeAd.destroy();
		}
		holder.outer.loadedAdCount++;
	}
}
