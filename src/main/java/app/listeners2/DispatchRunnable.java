/*
 * Runs one deferred UI action chosen by the kind given at construction: loading a city's weather
 * icon, showing a comment sheet for a feed post, toasting a failed ad report, rewinding a search
 * video, retrying a sign-in, or opening the language screen after phone verification. As with the
 * click listeners, both fields are final and target must match the cast of the branch. Each branch
 * acts right away on objects the target already holds.
 */
package app.listeners2;

import com.bumptech.glide.Glide;
import android.os.Bundle;

import app.analytics.AppNavigator;

import com.eltelor.R;
import com.eltelor.presentation.city.CityAdapter;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.signup.SignUpActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

import app.comment3.CommentFormSheet;
import app.explore.adapter.FeedPostListener;
import app.explore.adapter.FollowingFeedFragment;
import app.feed4.ReportCallback;
import app.search.tabs.SearchResultsFragment;
import app.utils.AppUtils;

/**
 * Runnable form of the same dispatch. Kinds without a case, 5 included, reach the default branch,
 * which does nothing (the ExoPlayer control-view hide that R8 merged in there stands in
 * ControlViewHideRunnable).
 */
public final class DispatchRunnable implements Runnable {

	public final int kind;

	public final Object target;

	public DispatchRunnable(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0 -> {
				final var dp = (CityAdapter.CityDetailViewHolder) target;
				// adapter.weather must already be set, or reading iconUrl throws.
				Glide.with(dp.context)
						.load(dp.adapter.weather.iconUrl)
						.into(dp.imageView);
			}
			case 1 -> {
				final var fs = (FollowingFeedFragment) target;
				final var sheet = CommentFormSheet.newInstance(fs.postData);
				// The listener wraps the fragment, so the sheet reports back to it, and the child
				// fragment manager scopes the sheet to that fragment.
				sheet.listener = new FeedPostListener(fs);
				sheet.showSheet(fs.getChildFragmentManager());
			}
			case 2 -> {
				final var rc = (ReportCallback) target;
				AppUtils.showLongToast(rc.fragment.getContext(), rc.fragment.getString(R.string.error_report_ads));
			}
			case 3 -> {
				final var task = (SearchResultsFragment.FirstLoadTask) target;
				final var fragment = task.fragment;
				final int INITIAL_PAGE = SearchResultsFragment.INITIAL_PAGE;
				fragment.videoPlayer.seekTo(0);
			}
			case 4 -> {
				final var task = (SignUpActivity.SignInTask) target;
				// The retry builds a new task on the same activity from the old task's email and
				// token.
				task.activity.new SignInTask(task.email, task.idToken).execute();
			}
			case 6 -> {
				final var sa = (SignUpPhoneVerificationActivity) target;
				final int NO_FLAG = SignUpPhoneVerificationActivity.NO_FLAG;
				final Bundle bundle = new Bundle();
				// The auth action travels as the string "2", not an int, so the reader has to use
				// getString.
				final String action = String.valueOf(2);
				bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", action);
				AppNavigator.startActivityWithBundle(sa, LanguagesActivity.class, bundle);
			}
		}
	}

}
