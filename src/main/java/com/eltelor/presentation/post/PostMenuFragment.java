/*
 * Bottom sheet that builds an action menu for one post and hosts the background tasks behind those
 * actions. newInstance packs the post and the user-activity fields into arguments, and onCreate
 * reads them back. onViewCreated then builds the menu from the post type, from whether the post
 * sits in a local collection, and from the author's follow and block flags. Selections are handed
 * to SheetMenuAdapter through CrashReportCallback. The inner AsyncTasks for delete, report,
 * remove-activity, unfollow and block use the fragment's activity and userActivityId, so they are
 * created as fragment.new and must run while the fragment is attached.
 */
package com.eltelor.presentation.post;

import logging.Logger2;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SheetMenuAdapter;
import app.api.SocialApi;
import app.api.UserApi;
import app.ui.callbacks.ClosePostSheetTask;
import app.ui.callbacks.CrashReportCallback;
import app.ui.callbacks.DeferredActionTask;
import app.ui.callbacks.PostInterestFragment;
import app.ui.callbacks.ReportCancelTask;
import app.collections.CollectionsFormFragment;
import constants.ConstantsList;
import app.core.AppDatabase;
import app.core.ErrorLogger;
import app.core.JsonMapper;
import app.dialog2.AppBottomSheet;
import app.audio.ViewClickHandler;
import app.model2.ElteLorResponse;
import app.model2.MenuItem;
import app.model2.Post;
import app.model2.PostType;
import app.model2.ReportAction;
import app.model2.User;
import app.net.ApiClient;
import network.FollowingDatabase;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import web.UrlBuilder;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Also receives onCollectionsChanged from CollectionsFormFragment after the post is added to a
 * collection.
 */
public class PostMenuFragment extends AppBottomSheet implements CollectionsFormFragment.CollectionsCallback
{
    public static final int DEFAULT_STATE = 0;
    public Post post;
    /**
     * Zero means the sheet was opened without a user activity, so the remove-activity item is not
     * offered.
     */
    public long userActivityId = 0L;
    public boolean userActivityIsMine = false;
    /**
     * Must be assigned before the view is created; when it is null, no menu is built and the
     * RecyclerView gets no adapter.
     */
    public PostMenuListener listener;

    public View seeMoreView;
    public View seeLessView;
    public View bottomView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // These keys must match the ones newInstance writes, or the fields keep their defaults
            // (null post, activity 0, not mine).
            post = (Post) args.getSerializable("com.example.hmo.bns.KEY_POST");
            userActivityId = args.getLong("com.example.hmo.bns.KEY_USER_ACTIVITY");
            userActivityIsMine = args.getBoolean("com.example.hmo.bns.KEY_USER_ACTIVITY_ISMINE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_dialog_post_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        seeMoreView = view.findViewById(R.id.vSeeMore);
        seeLessView = view.findViewById(R.id.vSeeLess);
        bottomView = view.findViewById(R.id.vBottom);

        // The see more / see less row is shown only for news posts and only when User.hasKeys is
        // true; otherwise it is removed from layout.
        if (post != null && post.postType == PostType.NEWS && User.hasKeys(requireContext()))
        {
            ViewUtils.showViews(bottomView);
            seeMoreView.setOnClickListener(new ViewClickHandler(2, this));
            seeLessView.setOnClickListener(new SeeLessClickListener(this));
        }
        else {
            ViewUtils.hideViewsGone(bottomView);
        }

        final RecyclerView rvMenu = view.findViewById(R.id.rvMenuChat);

        if (listener != null)
        {
            ArrayList<MenuItem> menu = new ArrayList<>();

            if (post != null)
            {
                // The post is saved when it appears in any collection
                boolean saved = false;
                final String[] columns = {"*"};
                final String[] selectionArgs = {String.valueOf(post.id)};
                // Any matching row in collections_posts counts as saved; try-with-resources closes
                // the cursor even if the query throws.
                try (Cursor cursor = AppDatabase.db.query("collections_posts", columns, "post_id = ?", selectionArgs, null, null, null))
                {
                    if (cursor.moveToNext())
                    {
                        Logger2.log("cursor: " + cursor);
                        saved = true;
                    }
                }

                int id;
                String label, subtitle;
                int icon;

                // Menu ids are what the adapter's callback receives: 6 save, 7 unsave, 5 share, 8
                // remove activity, 3 delete, 1 report, 2 follow state, 4 block toggle, -1 cancel.
                if (!saved)
                {
                    id = 6;
                    label = getString(R.string.save);
                    subtitle = getString(R.string.menu_subtitle_save);
                    icon = R.drawable.ic_save;
                }
                else {
                    id = 7;
                    label = getString(R.string.unsave);
                    subtitle = getString(R.string.menu_subtitle_unsave);
                    icon = R.drawable.ic_unsave;
                }

                final MenuItem addToCollections = new MenuItem(label, id, subtitle, icon);
                menu.add(addToCollections);

                label = getString(R.string.share);
                subtitle = getString(R.string.menu_subtitle_share);
                menu.add(new MenuItem(label, 5, subtitle, R.drawable.ic_share));

                // A post without an author gets only save or unsave, share and cancel.
                User user = post.user;
                if (user != null)
                {
                    if (userActivityId != 0L && userActivityIsMine)
                    {
                        label = getString(R.string.text_remove);
                        subtitle = getString(R.string.menu_subtitle_delete_activity);
                        menu.add(new MenuItem(label, 8, subtitle, R.drawable.ic_eye_off));
                    }

                    // Delete is offered only for the user's own posts of type POST, never for
                    // news.
                    if (post.mine && post.postType == PostType.POST)
                    {
                        label = getString(R.string.text_delete);
                        subtitle = getString(R.string.social_text_delete_post);
                        menu.add(new MenuItem(label, 3, subtitle, R.drawable.ic_delete));
                    }

                    if (!user.isMe) {
                        label = getString(R.string.menu_title_report_post);
                        subtitle = getString(R.string.menu_subtitle_report_post);
                        menu.add(new MenuItem(label, 1, subtitle, R.drawable.ic_report));
                    }

                    MenuItem item;
                    // For type-2 authors, only an unfollow item is added, and only when already
                    // followed; no follow item is offered. For other authors that are not the
                    // user, a pending request takes precedence, so followPending and isFollowed
                    // both true yields only the requested item.
                    if (user.userType == 2)
                    {
                        if (user.isFollowed) {
                            label = getString(R.string.menu_title_unfollow_post);
                            subtitle = getString(R.string.menu_subtitle_unfollow_source_post);
                            item = new MenuItem(label, 2, subtitle, R.drawable.ic_unfollow);
                            menu.add(item);
                        }
                    }
                    else if (!user.isMe) {
                        if (user.followPending)
                        {
                            label = getString(R.string.label_requested);
                            subtitle = getString(R.string.menu_subtitle_requested_post);
                            item = new MenuItem(label, 2, subtitle, R.drawable.ic_unfollow);
                            menu.add(item);
                        }
                        else if (user.isFollowed) {
                            label = getString(R.string.menu_title_unfollow_post);
                            subtitle = getString(R.string.menu_subtitle_unfollow_post);
                            item = new MenuItem(label, 2, subtitle, R.drawable.ic_unfollow);
                            menu.add(item);
                        }
                    }

                    // The type-1 block toggle reads iBlockedHim and skips the user's own profile.
                    if (!user.isMe && user.userType == 1)
                    {
                        if (user.iBlockedHim) {
                            label = getString(R.string.menu_title_unblock_profile);
                            subtitle = getString(R.string.menu_subtitle_unblock_profile);
                            item = new MenuItem(label, 4, subtitle, R.drawable.ic_unblock);
                        } else {
                            label = getString(R.string.menu_title_block_profile);
                            subtitle = getString(R.string.menu_subtitle_block_profile);
                            item = new MenuItem(label, 4, subtitle, R.drawable.ic_block);
                        }
                        menu.add(item);
                    }

                    // The type-2 toggle reads blocked and does not check isMe. Example: an unsaved
                    // news post by a followed, unblocked type-2 source with no activity gives
                    // Save, Share, Report, Unfollow, Block, Cancel.
                    if (user.userType == 2)
                    {
                        if (user.blocked) {
                            label = getString(R.string.menu_title_unblock_profile);
                            subtitle = getString(R.string.menu_subtitle_unblock_source_profile);
                            item = new MenuItem(label, 4, subtitle, R.drawable.ic_unblock);
                        }
                        else {
                            label = getString(R.string.menu_title_block_profile);
                            subtitle = getString(R.string.menu_subtitle_block_source_profile);
                            item = new MenuItem(label, 4, subtitle, R.drawable.ic_block);
                        }
                        menu.add(item);
                    }
                }
            }

            // Cancel is always added last, even when post is null, so the sheet can be closed.
            final String label = getString(R.string.menu_title_cancel);
            String subtitle = getString(R.string.menu_subtitle_cancel);
            menu.add(new MenuItem(label, -1, subtitle, R.drawable.ic_cancel));

            final CrashReportCallback cb = new CrashReportCallback(this);
            final SheetMenuAdapter adapter = new SheetMenuAdapter(menu, cb);
            rvMenu.setLayoutManager(new LinearLayoutManager(requireActivity()));
            rvMenu.setAdapter(adapter);
        }
    }

    /**
     * Acts only on news posts. A negative answer reports the post as deleted through the listener,
     * if one is set. A positive answer opens PostInterestFragment with the same post under the
     * same argument key.
     */
    public final void openNewsAction(Post post, boolean isPositive)
    {
        if (post.postType == PostType.NEWS)
            if (listener != null && !isPositive) listener.onDeleted();
            else if (isPositive)
            {
                final PostInterestFragment fragment = new PostInterestFragment();

                final Bundle args = new Bundle();
                args.putSerializable("com.example.hmo.bns.KEY_POST", post);
                fragment.setArguments(args);
                fragment.showSheet(getParentFragmentManager());
            }
    }

    /**
     * Use this factory rather than the constructor so the arguments survive fragment re-creation
     * and onCreate can read them.
     */
    public static PostMenuFragment newInstance(Post post, long userActivityId, boolean userActivityIsMine)
    {
        final PostMenuFragment f = new PostMenuFragment();
        final Bundle args = new Bundle();
        args.putSerializable("com.example.hmo.bns.KEY_POST", post);
        args.putLong("com.example.hmo.bns.KEY_USER_ACTIVITY", userActivityId);
        args.putBoolean("com.example.hmo.bns.KEY_USER_ACTIVITY_ISMINE", userActivityIsMine);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The parent of this fragment's view is the sheet container whose behavior is forced to
        // expanded. getView() is non-null here only because onCreateView always inflates a layout.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View)getView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Callbacks for the host screen, one per kind of outcome an action on the sheet can have.
     */
    public interface PostMenuListener
    {
        void onBlockChanged();
        void onDeleted();
        void onFollowChanged();
        void onReported();
        void onSubmitted();
        void onClosed();
    }

    /**
     * Posts the post id as JSON to the delete endpoint with a timeout argument of 15. Any
     * exception, including an unparsable reply, leaves a response with raw status 2. The
     * ErrorLogger call runs on both paths.
     */
    @SuppressWarnings("deprecation")
    public final class DeletePostTask extends AsyncTask<Void, Void, ElteLorResponse>
    {
        public final Post post;
        public final Runnable onDeleted;

        public DeletePostTask(Post post, DeferredActionTask act)
        {
            this.post = post;
            onDeleted = act;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids)
        {
            final FragmentActivity activity = getActivity();
            ElteLorResponse response = new ElteLorResponse<>();
            final String url = UrlBuilder.build("https", "api.example", "data/social/v01/delete_my_post.php");
            try {
                final JSONObject body = new JSONObject();
                body.put("post", post.id);
                final String result = ApiClient.postJson(activity, url, body, 15);
                response = JsonMapper.parseResponse(new JSONObject(result));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            ErrorLogger.log(activity, 9);
            return response;
        }

        @Override
        protected void onPostExecute(final ElteLorResponse res)
        {
            super.onPostExecute(res);

            // A null response or a resolved status other than 0 or 2 leaves onDeleted unrun.
            if (res != null) switch (ConstantsList.resolveStatus(res.status))
            {
                case 0:
                case 2:
                    onDeleted.run();
                    break;
            }
        }
    }

    /**
     * Sends the report under the key "news" or "post" depending on the post type, with the reason
     * under "why".
     */
    @SuppressWarnings("deprecation")
    public final class ReportPostTask extends AsyncTask<Void, Void, ElteLorResponse>
    {
        public final String reason;
        public final Post post;
        public final Runnable onSuccess;
        public final Runnable onFailure;

        public ReportPostTask(Post post, String reason, ClosePostSheetTask onSuccess, Runnable onFailure)
        {
            this.reason = reason;
            this.post = post;
            this.onSuccess = onSuccess;
            this.onFailure = onFailure;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids)
        {
            final FragmentActivity activity = getActivity();
            ElteLorResponse response = new ElteLorResponse<>();
            final String url = UrlBuilder.build("https", "api.example", "data/social/v01/report_post.php");
            try {
                final JSONObject body = new JSONObject();
                body.put(post.postType == PostType.NEWS ? "news" : "post", post.id);
                body.put("why", reason);
                final String result = ApiClient.postJson(activity, url, body, 15);
                response = JsonMapper.parseResponse(new JSONObject(result));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            ErrorLogger.log(activity, 6);
            return response;
        }

        @Override
        protected void onPostExecute(final ElteLorResponse res)
        {
            super.onPostExecute(res);

            // Resolved 0 or 2 runs onSuccess, resolved 1 runs onFailure, and anything else runs
            // neither. From PostReportCallback, onFailure is the dialog's showError.
            if (res != null) switch (ConstantsList.resolveStatus(res.status))
            {
                case 0:
                case 2:
                    onSuccess.run();
                    break;

                case 1:
                    onFailure.run();
                    break;
            }
        }
    }

    /**
     * Deletes the user activity identified by the enclosing fragment's userActivityId, so that
     * field must be non-zero for a meaningful request.
     */
    @SuppressWarnings("deprecation")
    public final class UserActivityTask extends AsyncTask<Void, Void, ElteLorResponse>
    {
        public final Runnable onDone;

        public UserActivityTask(ReportCancelTask act)
        {
            onDone = act;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids)
        {
            return UserApi.deleteActivity(getActivity(), userActivityId);
        }

        @Override
        protected void onPostExecute(final ElteLorResponse res)
        {
            super.onPostExecute(res);

            // A null response or a raw status of 0 skips the switch entirely, so onDone does not
            // run in that case.
            if (res != null && res.status != 0) switch (ConstantsList.resolveStatus(res.status))
            {
                case 0:
                    onDone.run();
                    // falls through
                case 1:
                case 2:
                    onDone.run();
                    break;
            }
        }
    }

    /**
     * Unfollows a source. The local flag and FollowingDatabase are updated on the background
     * thread before the request, so local state changes even when the network call fails.
     */
    @SuppressWarnings("deprecation")
    public final class SourceRefreshTask extends AsyncTask<Void, Void, ElteLorResponse>
    {
        public final User source;
        public final Runnable onDone;

        public SourceRefreshTask(User source, Runnable onDone)
        {
            this.source = source;
            this.onDone = onDone;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids)
        {
            source.isFollowed = false;
            FollowingDatabase.saveFollowing(source);
            return SocialApi.setFollowUserSource(getActivity(), source, false);
        }

        @Override
        protected void onPostExecute(final ElteLorResponse res)
        {
            super.onPostExecute(res);

            if (res != null && res.status != 0) switch (ConstantsList.resolveStatus(res.status))
            {
                case 0:
                    onDone.run();
                    // falls through
                case 1:
                case 2:
                    onDone.run();
                    break;
            }
        }
    }

    /**
     * Blocks or ignores a user through SocialApi, passing actionCallback along.
     */
    @SuppressWarnings("deprecation")
    public final class SourceActionTask extends AsyncTask<Void, Void, ElteLorResponse>
    {
        public final User source;
        public final Runnable onDone;
        public final ReportAction actionCallback;

        public SourceActionTask(User source, Runnable onDone, ReportAction callback)
        {
            this.source = source;
            this.onDone = onDone;
            actionCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids)
        {
            // Type-2 sources are identified by userId cast to int with an empty key; all others
            // are identified by publicKey with id 0.
            return source.userType == 2
                ? SocialApi.blockOrIgnoreUser(getActivity(), "", (int)source.userId, actionCallback)
                : SocialApi.blockOrIgnoreUser(getActivity(), source.publicKey, 0, actionCallback);
        }

        @Override
        protected void onPostExecute(final ElteLorResponse res)
        {
            super.onPostExecute(res);

            // A null response or raw status 0 runs nothing; resolved 0, 1 and 2 all end in onDone.
            if (res != null && res.status != 0) switch (ConstantsList.resolveStatus(res.status))
            {
                case 0:
                    onDone.run();
                    break;
                case 1:
                case 2:
                    onDone.run();
                    break;
            }
        }
    }

    @Override
    public void onCollectionsChanged()
    {
        AppUtils.showLongToast(getContext(), getString(R.string.collection_added_successfully) + " ✅");
        dismiss();
    }

    /** Closes this sheet; the post row's menu listener calls it after each action. */
    public void dismissMenu()
    {
        dismiss();
    }
}
