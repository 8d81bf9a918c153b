package app.dispatch;

import com.bumptech.glide.Glide;

import com.eltelor.R;
import com.eltelor.presentation.user_activities.UserActivitiesActivity;

/**
 * Loads the signed-in account's photo into the activities screen's avatar. Kind 0 of the merged
 * RunnableDispatcher2: a runnable of another app version (a UserActivitiesActivity with account and
 * avatarView fields); no code in the checkout constructs that kind, so it stands here, out of the
 * build.
 */
public final class AccountPhotoLoadRunnable implements Runnable {
	public final Object target;

	public AccountPhotoLoadRunnable(Object target) {
		this.target = target;
	}

	@Override
	public final void run() {
		UserActivitiesActivity activity = (UserActivitiesActivity) this.target;
		Glide.with(activity).load(activity.account.photoUrl).centerCrop()
				.placeholder(R.drawable.ic_pic_placeholder).error(R.drawable.ic_pic_placeholder)
				.into(activity.avatarView);
		return;
	}
}
