/*
 * Implements seven listener interfaces in one class around a single owner object, which each
 * callback casts to the one type it expects. The callbacks open a topic or search, apply a
 * post-detail result to the feed, handle a country pick, refresh a profile, route a clicked link,
 * and recover from a sign-in failure.
 */
package app.explore.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CountryAdapter;
import app.analytics.AppNavigator;
import app.dispatch.ScreenLaunchRunnable;
import app.feed4.FeedAdapter;
import feed.FeedItemRunnable;
import app.feed4.ForYouFragment;
import app.model.CountryModel;
import app.model.Post2;
import app.model.Topic;
import app.post.PostAction;
import app.tasks.EventRunnable;
import app.text.ClickableLinkMovement;
import com.google.android.gms.tasks.OnFailureListener;
import ui.ResultHandler;
import app.util2.DialogFactory;
import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.search.explore.TrendAdapter;
import com.eltelor.presentation.settings.country.SettingCountriesActivity;
import com.eltelor.presentation.signup.DialogSignInContinue;

import app.utils.DialogHelper;

import logging.Logger2;

import ui.ResultHandler;

public final class ResultCallbackHandler implements TopicAdapter.OnTopicClickListener, ActivityResultCallback,
        SwipeRefreshLayout.OnRefreshListener, TrendAdapter.OnKeywordClickListener, CountryAdapter.OnCountryClickListener,
        ClickableLinkMovement.UrlClickListener, OnFailureListener {
    /**
     * Its runtime type must suit whichever callback the instance is registered for; a mismatch
     * throws ClassCastException in that callback.
     */
    public final Object owner;

    @Override // com.eltelor.presentation.search.explore.TopicAdapter.OnTopicClickListener
    public final void onTopicClick(Topic topic) {
        // The topic's id and local state are passed on when starting the topic screen for a
        // result.
        AppNavigator.startTopicForResult(((ExploreAdapter.TopicsViewHolder) this.owner).adapter.activity, topic.id, topic.localState);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ForYouFragment fragment = (ForYouFragment) this.owner;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        int defaultIndex = ForYouFragment.DEFAULT_INDEX;
        // -1 is Activity.RESULT_OK; canceled results and results with no data intent are ignored.
        if (result.getResultCode() == -1) {
            Intent intent = result.getData();
            if (intent != null) {
                PostAction postAction = (PostAction) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                Post2 post = (Post2) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                // The position falls back to -1 when the extra is missing.
                int positionExtra = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                // Ordinal 0 runs FeedItemRunnable(position, 0, adapter) through runSafely. Ordinal
                // 1 replaces the item at that position with the returned post. Other ordinals do
                // nothing.
                int ordinal = postAction.ordinal();
                if (ordinal == 0) {
                    FeedAdapter feedAdapter = fragment.adapter;
                    AppUtils.runSafely(new FeedItemRunnable(positionExtra, 0, feedAdapter));
                    return;
                } else {
                    if (ordinal != 1) {
                        return;
                    }
                    fragment.adapter.updateItem(post, positionExtra);
                    return;
                }
            }
            return;
        }
    }

    @Override // com.eltelor.presentation.search.explore.TrendAdapter.OnKeywordClickListener
    public final void onKeywordClick(String str) {
        ResultHandler searchCallback = ((SearchResultsAdapter.TrendingViewHolder) this.owner).adapter.followActions;
        // Without a followActions handler the keyword click is dropped.
        if (searchCallback != null) {
            final ResultHandler cb = (ResultHandler) searchCallback;
            SearchExploreActivity searchExploreActivity = (SearchExploreActivity) cb.target;
            int defaultState = SearchExploreActivity.DEFAULT_STATE;
            // Opens search results for the clicked keyword from the handler's target activity.
            AppNavigator.startSearchResult(searchExploreActivity, str);
        }
    }

    public ResultCallbackHandler(Object obj) {
        this.owner = obj;
    }

    @Override // app.adapter.CountryAdapter.OnCountryClickListener
    public final void onCountryClick(CountryModel model, int position) {
        SettingCountriesActivity settingCountriesActivity = (SettingCountriesActivity) this.owner;
        // The country and its position are wrapped as ScreenLaunchRunnable code 2 and run behind
        // the login check.
        DialogHelper.ensureLoggedIn(settingCountriesActivity, settingCountriesActivity.getSupportFragmentManager(), new ScreenLaunchRunnable(position, 2, settingCountriesActivity, model));
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        ProfileSourceActivity profileSourceActivity = (ProfileSourceActivity) this.owner;
        int initialOffset = ProfileSourceActivity.INITIAL_OFFSET;
        profileSourceActivity.loadProfile();
        // The refresh indicator is cleared as soon as loadProfile returns.
        profileSourceActivity.swipeRefresh.setRefreshing(false);
    }

    @Override // text.LinkMovement.OnLinkClickListener
    public final void onUrlClicked(String host) {
        View textView = (TextView) this.owner;
        Logger2.log(host);
        // Strings starting with http go to the browser. For example, "#news" becomes EventRunnable
        // code 4 with the view, and a plain word such as "sam" opens that user's profile.
        if (!host.startsWith("http") && !host.startsWith("https")) {
            if (host.startsWith("#")) {
                AppUtils.runSafely(new EventRunnable(4, host, textView));
                return;
            } else {
                AppNavigator.openUserProfile(textView.getContext(), host);
                return;
            }
        }
        AppNavigator.openBrowser(textView.getContext(), host);
    }

    @Override // uc.h_2
    public final void onFailure(Exception e) {
        DialogSignInContinue dialogSignInContinue = (DialogSignInContinue) this.owner;
        // The loading dialog is dismissed before the error toast. Sign-in then continues to the
        // languages step anyway.
        DialogFactory.dismissDialog(dialogSignInContinue.loadingDialog);
        AppUtils.showLongToast(dialogSignInContinue.getActivity(), dialogSignInContinue.getString(R.string.error_google_play));
        dialogSignInContinue.openLanguagesAfterSignIn();
    }
}
