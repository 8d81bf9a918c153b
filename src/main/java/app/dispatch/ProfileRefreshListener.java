package app.dispatch;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.profile.user.ProfileUserActivity;

/**
 * Pull-to-refresh of the user profile: reloads the profile and stops the spinner. The onRefresh of
 * the merged CallbackDispatcher2: a listener of another app version (a ProfileUserActivity with
 * loadProfile and swipeRefreshLayout, whose refresh it was); no code in the checkout registers it,
 * so it stands here, out of the build.
 */
public final class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final Object target;

	public ProfileRefreshListener(Object target) {
		this.target = target;
	}

	@Override
	public final void onRefresh() {
		ProfileUserActivity activity = (ProfileUserActivity) this.target;
		activity.loadProfile();
		// The spinner is stopped right after loadProfile is called.
		activity.swipeRefreshLayout.setRefreshing(false);
	}
}
