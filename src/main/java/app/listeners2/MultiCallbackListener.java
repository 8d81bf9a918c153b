/*
 * Implements five callback interfaces in one object, so a single instance can serve a sheet menu,
 * a swipe-to-refresh layout, a post detail adapter, a country list or an activity result launcher.
 * Only the sheet menu callback looks at kind, picking a city or a topic menu; the other shown
 * callbacks cast target to one fixed type each. Results from the post detail screen update or
 * remove a post in the profile list, a refresh clears the following feed's data and reloads it,
 * and a country pick saves the phone code.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import activity.UserActivity;
import activity.UserActivityAttach;
import app.adapter.SheetMenuAdapter;
import app.countries.CountryAdapter;
import app.dialog.PhoneCodesFragment;
import app.feed2.RemoveItemTask;
import app.model.Identity;
import app.model.MenuItem;
import app.model.Post2;

import com.eltelor.presentation.city.CityMenuDialog;
import com.eltelor.presentation.topic.TopicMenuFragment;

import app.explore.adapter.FollowingFeedFragment;
import app.post.PostAction;
import app.postdetail.PostDetailAdapter;
import app.profile2.ProfilePostsFragment;
import app.utils.AppUtils;


public final class MultiCallbackListener implements
		SheetMenuAdapter.OnSheetMenuClickListener,
		SwipeRefreshLayout.OnRefreshListener,
		PostDetailAdapter.PostListener,
		CountryAdapter.OnCountryClickListener,
		ActivityResultCallback<ActivityResult> {

	public final int kind;

	public final Object target;

	public MultiCallbackListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onSheetMenuClick(MenuItem item) {
		switch (kind) {
			// Item id -1 closes the dialog, 1 shares and 2 unfollows through the listener, other
			// ids do nothing; with no listener set, ids 1 and 2 are ignored and the dialog stays
			// open.
			case 0 -> {
				final var cmd = (CityMenuDialog) target;
				final int DEFAULT_STYLE = CityMenuDialog.DEFAULT_STYLE;
				final int id = item.id;
				if (id != -1) {
					if (id == 1) {
						final CityMenuDialog.CityMenuListener listener = cmd.listener;
						if (listener != null) {
							listener.onShare(cmd, cmd.city);
						}
					} else if (id == 2) {
						final CityMenuDialog.CityMenuListener listener = cmd.listener;
						if (listener != null) {
							listener.onUnfollow(cmd, cmd.city);
						}
					}
				} else {
					cmd.dismiss();
				}
			}
			// Every kind other than 0 lands here, so the target must be a TopicMenuFragment; the
			// ids work as for cities, with 1 toggling follow.
			default -> {
				final var tmd = (TopicMenuFragment) target;
				final int INITIAL_VALUE = TopicMenuFragment.INITIAL_VALUE;
				final int id = item.id;
				if (id != -1) {
					if (id == 1) {
						final TopicMenuFragment.TopicMenuListener listener = tmd.listener;
						if (listener != null) {
							listener.onFollowToggle(tmd, tmd.topic);
						}
					} else if (id == 2) {
						final TopicMenuFragment.TopicMenuListener listener = tmd.listener;
						if (listener != null) {
							listener.onUnfollow(tmd, tmd.topic);
						}
					}
				} else {
					tmd.dismiss();
				}
			}
		}
	}

	@Override
	public final void onActivityResult(ActivityResult result) {
		final var fs = (ProfilePostsFragment) target;
		final int DEFAULT_TAB_INDEX = ProfilePostsFragment.DEFAULT_TAB_INDEX;
		// Only an OK result with data is handled; cancelled or empty results leave the list as it
		// is.
		if (result.getResultCode() == Activity.RESULT_OK) {
			final Intent intent = result.getData();
			if (intent != null) {
				final var action = (PostAction) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
				final var post = (Post2) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
				final int defaultPosition = -1;
				final int position = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", defaultPosition);
				// The branch follows the enum position, not the constant's name, so reordering
				// PostAction changes which branch runs; a missing action extra makes action null
				// and ordinal() throw.
				switch (action.ordinal()) {
					case 1 -> {
						//refresh the UI based on post position
						final var adapter = fs.postAdapter;
						// Position -1 (extra missing) or one at or past the list's end skips the
						// update; the row's post is overwritten only when it differs from the
						// returned one, and then only that row is redrawn.
						if (position != defaultPosition) {
							if (adapter.items.size() > position) {
								// The cast assumes every row of postAdapter holds a UserActivity.
								final var activity = (UserActivity) adapter.items.get(position);
								final UserActivityAttach attached = activity.attached;
								if (attached != null) {
									final var p = attached.post;
									if (p != null && !p.equals(post)) {
										//copy the changes to posts in the list to maintain consistency
										p.copyStateFrom(post);
										//refresh the view
										adapter.refreshItem(position);
									}
								}
							}
						}
					}
					case 0 -> {
						final var adapter = fs.postAdapter;
						// Removal goes through AppUtils.runSafely with the raw position, which is
						// -1 when the extra is missing.
						AppUtils.runSafely(new RemoveItemTask(adapter, position));
					}
					default -> {
					}
				}
			}
		}
	}

	@Override
	public final void onRefresh() {
		final var fs = (FollowingFeedFragment) target;
		// postData is cleared before reloadFeed, and the refresh indicator is switched off as soon
		// as reloadFeed returns.
		fs.postData = null;
		fs.reloadFeed();
		fs.swipeRefresh.setRefreshing(false);
	}

	/**
	 * A row of the phone-code sheet (target: PhoneCodesFragment): the calling code and region are
	 * stored where the phone sign-up reads them, the host is told, and the sheet closes.
	 */
	@Override
	public final void onCountryClick(Identity country) {
		final var fragment = (PhoneCodesFragment) target;
		// The Identity's second and third values are saved as phone code and ISO region; apply
		// updates the in-memory values at once and writes to disk asynchronously.
		fragment.userCountry.prefs.edit()
				.putString("com.eltelor.KEY_APP_USER_PHONE_CODE", country.second)
				.putString("com.eltelor.KEY_APP_USER_PHONE_ISO", country.third)
				.apply();
		// The host listener is optional; the sheet closes either way.
		if (fragment.countryPickedListener != null) {
			fragment.countryPickedListener.onCountryPicked();
		}
		fragment.dismiss();
	}

}
