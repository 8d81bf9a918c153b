/*
 * Routes a click by type: 0 opens the collection menu sheet for a CollectionDetailFragment's
 * collection, 1 and the default case open the explore screen with the users-to-follow feed from
 * the notifications or user activities screen, and 2 hides the posting screen's emoji panel.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.collections.list.CollectionDetailFragment;
import com.eltelor.presentation.collections.list.CollectionMenuDialog;
import com.eltelor.presentation.notifications.NotificationsActivity;
import com.eltelor.presentation.posting.PostingActivity;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

import app.collection.Collection2;
import app.utils.ViewUtils;
import feed.FeedType;
import app.navigation.Navigator;

public final class DispatchingClickListener implements View.OnClickListener {
	public final int type;
	public final Object target;

	public DispatchingClickListener(int type, Object target) {this.type = type; this.target = target;}

	@Override
	public final void onClick(View view) {
		// Set once up front and used by both explore-opening branches.
		FeedType feedType = FeedType.USERS_TO_FOLLOW;
		// The type selects which screen this listener acts on
		switch (type) {
			case 0x0 -> {
				var fragment = ((CollectionDetailFragment) target);
				Collection2 collection = fragment.collection;
				var collectionMenuDialog = new CollectionMenuDialog();
				var args = new Bundle();
				args.putSerializable("com.eltelor.KEY_COLLECTION", collection);
				collectionMenuDialog.setArguments((args));
				collectionMenuDialog.showSheet(fragment.getChildFragmentManager());
			}
			case 0x1 -> {
				// The target here is the loader, whose outer field gives the activity to navigate
				// from.
				var activity = ((NotificationsActivity.UsersToFollowLoader) target).outer;
				Navigator.openExplore(activity, feedType);
			}
			case 0x2 ->
				ViewUtils.hideViewsGone(((PostingActivity) target).parentEmojisLayout);
			default -> {
				// The target here is the load task, whose activity field gives the screen to
				// navigate from.
				var activity = ((UserActivitiesActivity.UsersLoadTask) target).activity;
				Navigator.openExplore(activity, feedType);
			}
		}
	}
}
