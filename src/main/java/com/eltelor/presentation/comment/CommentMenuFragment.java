/*
 * Shows a bottom sheet of actions for one comment and runs the matching server calls off the main
 * thread. onCreate reads the comment, post id and post type from the arguments, onCreateView
 * inflates the layout and finds the menu list, and onViewCreated builds the menu rows and hands
 * them to SheetMenuAdapter. The three AsyncTask classes post delete, report and block requests in
 * doInBackground, then may run their Runnable in onPostExecute on the main thread, depending on
 * the result. onStart opens the sheet fully expanded.
 */
package com.eltelor.presentation.comment;

import app.adapter.SheetMenuAdapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.ApiClient;
import api.SocialApi;

import app.click.DispatchRunnable;
import app.click.ResultCallbacks;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.model.ElteLorResponse;
import app.model.Comment;
import app.model.MenuItem;
import app.model.PostType;
import app.model.ReportAction;
import app.model.User;

import org.json.JSONObject;

import parser.ResponseParser;

import status.ResultCodes;

import app.analytics.ActivityLogger;

public class CommentMenuFragment extends BottomSheetDialogFragment {
    /**
     * Set from the arguments in onCreate; onViewCreated dereferences it, so the fragment must be
     * created with a comment argument.
     */
    public Comment comment;
    public long postId;
    public PostType postType;
    public MenuActionListener menuListener;
    public RecyclerView menuRecyclerView;

    public interface MenuActionListener {
        void onBlockSelected();
        void onCancelSelected();
        void onDeleteSelected();
        void onReportSelected(ReportAction reportAction);

        // The menu's callbacks call the listener by what happened: a report or a delete takes the
        // comment out of the list like a block; a share leaves it, like a cancel.
        default void onCommentReported() {
            onBlockSelected();
        }

        default void onCommentTaskStarted() {
            onDeleteSelected();
        }

        default void onCommentShared() {
            onCancelSelected();
        }
    }

    public static final int ZERO_VALUE = 0;

    /**
     * Task para eliminar un comentario.
     */
    public final class DeleteCommentTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final long commentId;
        public final Runnable onDeleted;

        /**
         * onDeleted runs on the main thread once the request has finished, and only for the result
         * types that onPostExecute accepts.
         */
        public DeleteCommentTask(final long commentId, final Runnable onDeleted) {
            this.commentId = commentId;
            this.onDeleted = onDeleted;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(final Void... params) {
            // Runs on a background thread and reads the fragment's activity, postId and postType
            // at that moment, not when the task was created; activity logging with 16 runs both
            // before and after the request.
            ActivityLogger.logActivity(CommentMenuFragment.this.getActivity(), 16);
            FragmentActivity activity = CommentMenuFragment.this.getActivity();
            long newsValue = CommentMenuFragment.this.postId;
            PostType type = CommentMenuFragment.this.postType;
            long id = this.commentId;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = "https://api.example/data/social/v01/delete_my_comment.php";
            try {
                // the post id is sent as "news" or "post" depending on the post type
                long postValue = 0L;
                // e.g. postId 42 with PostType.POST sends news 0 and post 42; with NEWS it sends
                // news 42 and post 0; any other type sends 0 for both.
                if (type != PostType.NEWS) {
                    if (type == PostType.POST) {
                        postValue = newsValue;
                        newsValue = 0L;
                    } else {
                        newsValue = 0L;
                    }
                }
                JSONObject object = new JSONObject();
                object.put("news", newsValue);
                object.put("post", postValue);
                object.put("comment", id);
                // The network call and the JSON parsing both sit inside the try, so any failure,
                // including an unparsable body, becomes status 2 on the fresh response instead of
                // escaping the background thread.
                String body = ApiClient.post(activity, url, object, 5);
                response = ResponseParser.parseResponse(new JSONObject(body));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            ActivityLogger.logActivity(activity, 16);
            return response;
        }

        @Override
        protected void onPostExecute(final ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                switch (ResultCodes.toResultType(response.status)) {
                    case 0:
                    case 2:
                        this.onDeleted.run();
                        break;
                }
            }
        }
    }

    /**
     * Task para reportar un comentario.
     */
    public final class ReportCommentTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String reason;
        public final Comment comment;
        public final Runnable onReported;

        public ReportCommentTask(final Comment comment, final String reason, final Runnable onReported) {
            this.reason = reason;
            this.comment = comment;
            this.onReported = onReported;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(final Void... params) {
            FragmentActivity activity = CommentMenuFragment.this.getActivity();
            Comment reported = this.comment;
            String why = this.reason;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = "https://api.example/data/social/v01/report_comment.php";
            try {
                JSONObject object = new JSONObject();
                object.put("comment", reported.commentId);
                // Unlike the delete task, the post id and type come from the reported comment
                // itself, not from the fragment's arguments; only PostType.NEWS fills news, and
                // every other type fills post.
                if (reported.postType == PostType.NEWS) {
                    object.put("news", reported.postId);
                    object.put("post", 0);
                } else {
                    object.put("post", reported.postId);
                    object.put("news", 0);
                }
                object.put("why", why);
                String body = ApiClient.post(activity, url, object, 5);
                response = ResponseParser.parseResponse(new JSONObject(body));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            // Logged after the request whether it succeeded or fell into the catch with status 2.
            ActivityLogger.logActivity(activity, 18);
            return response;
        }

        @Override
        protected void onPostExecute(final ElteLorResponse response) {
            super.onPostExecute(response);
            // A null response or a raw status of 0 skips the mapping entirely; otherwise result
            // types 0, 1 and 2 all lead to onReported running.
            if (response != null && response.status != 0) {
                switch (ResultCodes.toResultType(response.status)) {
                    case 0:
                        onReported.run();
                        // falls through
                    case 1:
                    case 2:
                        onReported.run();
                        break;
                }
            }
        }
    }

    /**
     * Task para bloquear ( ignorar ) un usuario.
     */
    public final class BlockProfileTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final User profile;
        public final Runnable onSuccess;
        public final ReportAction action;

        public BlockProfileTask(final User profile,
                                final Runnable onSuccess, ReportAction action) {
            this.profile = profile;
            this.onSuccess = onSuccess;
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(final Void... params) {
            ElteLorResponse response;
            // Error handling is left to SocialApi.setBlockIgnoreUser; the author's publicKey and
            // the action given to the constructor are passed along with a fixed 0.
            response = SocialApi.setBlockIgnoreUser(
                    CommentMenuFragment.this.getActivity(),
                    this.profile.publicKey, 0, this.action
            );
            return response;
        }

        @Override
        protected void onPostExecute(final ElteLorResponse response) {
            super.onPostExecute(response);
            // Same gate as the report task: nothing runs for a null response or a raw status of 0,
            // and result types 0, 1 and 2 all run onSuccess.
            if (response != null && response.status != 0) {
                switch (ResultCodes.toResultType(response.status)) {
                    case 0:
                        this.onSuccess.run();
                        break;
                    case 1:
                    case 2:
                        this.onSuccess.run();
                        break;
                }
            }
        }
    }

    /**
     * ============= LIFECYCLE =============
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // Without an arguments Bundle the three fields keep their defaults; onViewCreated needs
        // comment, so callers must supply the Bundle.
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.comment = (Comment) arguments.getSerializable("com.example.hmo.bns.KEY_COMMENT");
            this.postId = arguments.getLong("com.example.hmo.bns.KEY_POST_ID");
            this.postType = (PostType) arguments.getSerializable("com.example.hmo.bns.KEY_POST_TYPE");
        }
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        // Builds the rows top to bottom: share always, then report for a comment that is not
        // edited or delete for one that is, then block or unblock for a non-edited comment that
        // has a user, and cancel last. Each row carries a code: 4 share, 2 report, 1 delete, 3 for
        // both block and unblock, -1 cancel. e.g. an edited comment gets share, delete and cancel.
        ArrayList<MenuItem> items = new ArrayList<>();
        String title = getString(R.string.menu_title_share_comment);
        String subtitle = getString(R.string.menu_subtitle_share_comment);
        items.add(new MenuItem(title, subtitle, 4, R.drawable.ic_share));
        if (!this.comment.edited) {
            title = getString(R.string.menu_title_report_comment);
            subtitle = getString(R.string.menu_subtitle_report_comment);
            items.add(new MenuItem(title, subtitle, 2, R.drawable.ic_report));
        }

        if (this.comment.edited) {
            title = getString(R.string.text_delete);
            subtitle = getString(R.string.social_text_delete_comment);
            items.add(new MenuItem(title, subtitle, 1, R.drawable.ic_delete));
        }

        final Comment mComment = this.comment;
        final User mCommentUser = mComment.user;
        // Block and unblock share code 3; the author's isDisabled flag decides which label and
        // icon appear.
        if (!mComment.edited && mCommentUser != null) {
            if (mCommentUser.isDisabled) {
                title = getString(R.string.menu_title_unblock_profile);
                subtitle = getString(R.string.menu_subtitle_unblock_profile);
                items.add(new MenuItem(title, subtitle, 3, R.drawable.ic_unblock));
            } else {
                title = getString(R.string.menu_title_block_profile);
                subtitle = getString(R.string.menu_subtitle_block_profile);
                items.add(new MenuItem(title, subtitle, 3, R.drawable.ic_block));
            }
        }
        title = getString(R.string.menu_title_cancel);
        subtitle = getString(R.string.menu_subtitle_cancel);
        items.add(new MenuItem(title, subtitle, -1, R.drawable.ic_cancel));

        ResultCallbacks onMenuSelectedListener = new ResultCallbacks(0, this);

        // menuRecyclerView was set in onCreateView, which the framework calls before
        // onViewCreated.
        RecyclerView bottomSheetRV = this.menuRecyclerView;
        SheetMenuAdapter menuAdapter = new SheetMenuAdapter(items, onMenuSelectedListener);
        Context context = requireContext();
        // Set adapter and layout manager
        bottomSheetRV.setLayoutManager(new LinearLayoutManager(context));
        bottomSheetRV.setAdapter(menuAdapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
        menuRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.rvMenuChat);
        return inflatedView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 3 is BottomSheetBehavior.STATE_EXPANDED. The behavior belongs to the dialog's sheet
        // container, the parent of this fragment's root view, which exists by onStart.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(3);
    }

    /** Closes this sheet; the comment row's menu listener calls it after each action. */
    public final void dismissMenu() {
        dismiss();
    }
}
