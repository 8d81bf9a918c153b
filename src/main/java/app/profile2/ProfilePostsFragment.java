/*
 * Shows one profile tab's activity list for a user, with paging, inline ad placeholders and ad
 * reporting. newInstance stores the tab and user key in arguments, and onCreate reads them back.
 * onViewCreated wires the RecyclerView, adapter, scroll listener and divider, then starts
 * ProfileInitialLoadTask, which resets paging, fetches page 0 and either fills the adapter or
 * shows an empty or error state. ProfilePageLoadTask appends later pages, and both tasks share
 * pageIndex, loading and emptyPageCount across the background and main threads. Ad reports go
 * through a reason dialog, then ProfileRefreshTask, which sends the report and removes the row.
 */
package app.profile2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.SocialApi;

import app.analytics.AppNavigator;

import com.eltelor.R;
import app.useractivity.ActivityTab;

import app.model.ElteLorResponse;
import app.model.Post2;
import app.model.PostType;
import app.model.User;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityOptionsCompat;
import app.ui.nav.VideoPlayerFragment;
import androidx.core.content.ContextCompat;

import activity.UserActivity;
import activity.UserActivityAttach;

import app.listeners2.MultiCallbackListener;
import app.dialog2.ReportReasonDialog;


import app.post.PostBundle;

import app.util2.CollectionUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ui.decor.DividerItemDecoration;

import app.feed2.FeedAdapter;
import app.feed2.RemoveItemByIdTask;
import app.feed2.RemoveItemTask;

import app.comment.ui.AdViewHolder;
import app.comment.ui.PostViewHolder;



import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ProfilePostsFragment extends VideoPlayerFragment<UserActivity> {

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_TAB_INDEX = 0;

    /** Ad-row callbacks that FeedAdapter hands to its ad view holders. */
    public interface AdCallback extends AdViewHolder.AdListener {
    }

    /** Post-row callbacks that FeedAdapter hands to its post view holders. */
    public interface PostCallback extends PostViewHolder.PostActionListener {
    }

    private static final String KEY_POST_TAB_TYPE = "com.example.hmo.bns.KEY_POST_TAB_TYPE";
    private static final String KEY_USER_PUBLIC_KEY = "com.example.hmo.bns.KEY_USER_PUBLIC_KEY";

    /**
     * Holds an ActivityTab type, not the value stored in the arguments; onCreate converts between
     * the two.
     */
    public int tabType;
    /**
     * Bundle.getString returns null for an absent key, so after onCreate this can be null even
     * though it starts empty.
     */
    public String userPublicKey = "";

    /**
     * Set true when a fetch starts on the background thread and false when its result reaches the
     * main thread; AtomicBoolean makes the flag visible across both.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at -1 because each load task increments it before fetching, so the first request asks
     * for page 0.
     */
    public int pageIndex = -1;
    /**
     * Counts appended pages that came back null or empty; the initial load resets it but never
     * increments it.
     */
    public int emptyPageCount = 0;
    public FeedAdapter postAdapter;

    public ProgressBar progressBar;
    public View stateView, stateContainer;
    public ImageView stateImage;
    public TextView stateTitle, stateSubtitle;

    /**
     * Registered in the constructor because activity-result launchers must be registered before
     * the fragment is created; results go to MultiCallbackListener.
     */
    public final ActivityResultLauncher<Intent> pickerLauncher;

    public ProfilePostsFragment() {
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiCallbackListener(4, this));
    }

    public static ProfilePostsFragment newInstance(String userPublicKey, int tabType) {
        Bundle myBundle = new Bundle();
        // The tab is stored as its ActivityTab value, which onCreate maps back to a type by
        // searching ActivityTab.all().
        myBundle.putInt(KEY_POST_TAB_TYPE, ActivityTab.toValue(tabType));
        myBundle.putString(KEY_USER_PUBLIC_KEY, userPublicKey);
        ProfilePostsFragment recentFeedsFragment = new ProfilePostsFragment();
        recentFeedsFragment.setArguments(myBundle);
        return recentFeedsFragment;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent, and 0 then goes through the same lookup.
            int storedType = arguments.getInt(KEY_POST_TAB_TYPE);
            // maps the stored key back to its tab type, falling back to the first one
            int[] tabTypes = ActivityTab.all();
            // When no type's value equals the stored one, the tab type becomes 1; otherwise the
            // first matching type in ActivityTab.all() order wins.
            int resolvedType = 1;
            for (int candidate : tabTypes) {
                if (ActivityTab.toValue(candidate) == storedType) {
                    resolvedType = candidate;
                    break;
                }
            }
            tabType = resolvedType;
            userPublicKey = arguments.getString(KEY_USER_PUBLIC_KEY);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_tab_layout, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // videoPlayer is the inherited list view, so the video-player base class and this fragment
        // work on the same RecyclerView.
        videoPlayer = view.findViewById(R.id.rv);
        progressBar = view.findViewById(R.id.progressBar);
        stateView = view.findViewById(R.id.vState);
        stateImage = view.findViewById(R.id.vStateImage);
        stateTitle = view.findViewById(R.id.vStateTitle);
        stateSubtitle = view.findViewById(R.id.vStateSubtitle);
        stateContainer = view.findViewById(R.id.state);

        DividerItemDecoration divider = new DividerItemDecoration(requireContext());
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.rv_divider);
        if (drawable != null) {
            divider.divider = drawable;
        }
        // The divider is drawn only for rows of view types 0 through 5.
        divider.viewTypes = CollectionUtils.of(new Integer[]{0, 1, 2, 3, 4, 5});

        // The adapter gets the profile's user key, which it can compare with the signed-in user,
        // plus the two listeners defined below.
        postAdapter = new FeedAdapter(userPublicKey, requireActivity(), getChildFragmentManager(), new ProfileItemListener(), new ProfileActionListener());
        requireContext();
        videoPlayer.setLayoutManager(new LinearLayoutManager(requireContext()));
        videoPlayer.setAdapter(postAdapter);
        videoPlayer.addOnScrollListener(new ProfileScrollListener(this));
        videoPlayer.addItemDecoration(divider);
        // setPosts receives the adapter's own items list object.
        videoPlayer.setPosts(postAdapter.items);

        // Paging state is reset here as well as in the task's onPreExecute, so it is clean even
        // before the task starts.
        pageIndex = -1;
        emptyPageCount = 0;
        loading.set(false);
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        new ProfileInitialLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends an ad report with a screenshot and the chosen reason, then runs one of two callbacks
     * and removes the reported row.
     */
    public final class ProfileRefreshTask extends AsyncTask<Void, Void, ElteLorResponse> {

        public final int page;
        public final String query;
        public final NativeAd post;
        public final Runnable successAction;
        public final Runnable failureAction;

        public ProfileRefreshTask(NativeAd post, String str, int i, Runnable successAction, Runnable failureAction) {
            this.post = post;
            this.query = str;
            this.page = i;
            this.successAction = successAction;
            this.failureAction = failureAction;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void[] voids) {
            // The activity is read and a screenshot is taken on the background thread before the
            // report call; query carries the reason text.
            return SocialApi.reportAd(getActivity(), post, AppUtils.captureScreenshot(getActivity()), query);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                // Status 2 counts as failure and any other status as success; a null response runs
                // neither callback.
                if (response.status != 2) {
                    successAction.run();
                } else {
                    failureAction.run();
                }
            }
            // The row at page is removed in every case, including a null response.
            AppUtils.dispatch(new RemoveItemTask(postAdapter, page));
        }
    }

    public final class ProfilePageLoadTask extends AsyncTask<Void, Void, List<UserActivity>> {

        @Override
        public final List<UserActivity> doInBackground(Void[] voids) {
            // The page number is advanced on the background thread before the request, so two
            // overlapping tasks request different pages.
            pageIndex++;
            loading.set(true);
            return SocialApi.getUserActivities(getActivity(), userPublicKey, pageIndex, tabType);
        }

        @Override
        public final void onPostExecute(List<UserActivity> result) {
            super.onPostExecute(result);
            loading.set(false);
            // A null or empty page adds no rows and only raises emptyPageCount.
            if (result != null && !result.isEmpty()) {
                FeedAdapter adapter = postAdapter;
                // The old size is taken before appending, so the insert notice covers exactly the
                // new rows, ad placeholders included.
                int size = adapter.items.size();
                // Ads are mixed in only when the adapter's action key is non-empty and no user is
                // signed in or the key differs from the signed-in user's publicKey; otherwise the
                // page is appended as is.
                if (!adapter.action.isEmpty()) {
                    User session = adapter.currentUser;
                    if (session == null || !adapter.action.equals(session.publicKey)) {
                        for (UserActivity item : result) {
                            adapter.items.add(item);
                            // every fourth item is followed by an ad placeholder
                            if (++adapter.adCounter % 4 == 0) {
                                UserActivity adItem = new UserActivity();
                                Post2 adPost = new Post2();
                                // An ad row is an empty UserActivity wrapping a Post2 whose type
                                // is ADS, so the adapter can tell it from real activities.
                                adPost.postType = PostType.ADS;
                                adItem.attached = new UserActivityAttach(adPost);
                                adapter.items.add(adItem);
                                adapter.adCounter = 0;
                            }
                        }
                    } else {
                        adapter.items.addAll(result);
                    }
                } else {
                    adapter.items.addAll(result);
                }
                adapter.notifyItemRangeInserted(size, adapter.items.size() - size);
            } else {
                emptyPageCount++;
            }
        }
    }

    public final class ProfileInitialLoadTask extends AsyncTask<Void, Void, List<UserActivity>> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Resetting here makes a rerun of the task start again from page 0 with no earlier
            // empty pages counted.
            pageIndex = -1;
            loading.set(false);
            emptyPageCount = 0;
            // The spinner is shown and the list and state views are hidden until the first page
            // arrives.
            ViewUtils.show(stateContainer, progressBar);
            ViewUtils.hide(videoPlayer, stateView);
        }

        @Override
        public final List<UserActivity> doInBackground(Void[] voids) {
            pageIndex++;
            loading.set(true);
            return SocialApi.getUserActivities(getActivity(), userPublicKey, pageIndex, tabType);
        }

        @Override
        public final void onPostExecute(List<UserActivity> result) {
            super.onPostExecute(result);
            // The spinner is hidden for every outcome before the result is checked.
            ViewUtils.hide(progressBar);
            loading.set(false);
            try {
                if (result != null) {
                    if (!result.isEmpty()) {
                        ViewUtils.hide(stateView, stateContainer);
                        ViewUtils.show(videoPlayer);
                        // setItems replaces the list, unlike page loads, which append.
                        postAdapter.setItems(result);
                    } else {
                        // An empty list and a null result show different messages, so a failed
                        // request reads as an error and not as an empty profile.
                        showState(getString(R.string.empty_list), R.drawable.ic_empty_search);
                    }
                } else {
                    showState(getString(R.string.error_unknown), R.drawable.ic_warning_pop);
                }
            } catch (Exception e) {
                // Any exception while updating the views is printed and the screen is left as it
                // is.
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the list and spinner, shows the state views, and clears the subtitle so no earlier
     * text remains.
     */
    private void showState(String label, int stateDrawable) {
        ViewUtils.hide(videoPlayer, progressBar);
        ViewUtils.show(stateContainer, stateView);
        stateTitle.setText(label);
        stateImage.setImageResource(stateDrawable);
        stateSubtitle.setText("");
    }

    public final class ProfileActionListener implements PostCallback {
        @Override
        public final void onAction(PostBundle postBundle) {
            // The scene transition is built from the host activity, and the detail screen is
            // opened through pickerLauncher so its result comes back to this fragment.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity());
            ActivityResultLauncher<Intent> launcher = pickerLauncher;
            Intent intent = AppNavigator.createPostDetailIntent(getActivity(), postBundle);
            launcher.launch(intent, options);
        }

        @Override
        public final void onItemClick(long id) {
            // Removes the row with this id through RemoveItemByIdTask.
            AppUtils.dispatch(new RemoveItemByIdTask(postAdapter, id));
        }
    }

    public final class ProfileItemListener implements AdCallback {

        @Override
        public final void onReport(NativeAd post, int page) {
            int marker = DEFAULT_VALUE;
            // The work is posted to the list's message queue, so it runs on the UI thread after
            // this callback returns, not inside it.
            videoPlayer.post(new PostOptionsRunnable(this, post, page));
        }

        /**
         * Asks for a reason; once chosen, the sheet is dismissed and the report is sent 500 ms later
         * with a toast for its outcome.
         */
        void launchReportSheet(NativeAd post, int page) {
            ReportReasonDialog dialog = new ReportReasonDialog();
            dialog.callback = reason -> {
                Dialog shown = dialog.getDialog();
                // A reason picked while the dialog has no Dialog object sends no report.
                if (shown != null) {
                    shown.dismiss();
                    // The handler runs on the main looper, so the task is created and executed on
                    // the UI thread as AsyncTask requires, after the dismissal has begun.
                    mainHandler.postDelayed(() -> new ProfileRefreshTask(post, reason, page,
                            () -> AppUtils.showLongToast(getActivity(), getString(R.string.success_report_ads)),
                            () -> AppUtils.showLongToast(getActivity(), getString(R.string.error_report_ads))).execute(), 500L);
                }
            };
            // Shown on the child fragment manager with a null tag, so it is bound to this
            // fragment's lifecycle.
            dialog.show(getChildFragmentManager(), null);
        }
    }
}
