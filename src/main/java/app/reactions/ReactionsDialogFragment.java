/*
 * Full-screen dialog that lists the users who liked or disliked one comment, loaded page by page
 * from a backend endpoint. onCreate reads the comment and the reaction kind from the arguments.
 * onViewCreated builds the list and starts the first LoadReactionsTask, and LoadMoreScrollListener
 * starts later ones as the user scrolls. Both share page, loading and errorCount: each task
 * advances page before it runs and holds loading while it runs. A failed task adds one to
 * errorCount, and the scroll listener stops loading once that count passes 3.
 */
package app.reactions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ToggleClickListener;
import app.core.JsonMapper;
import app.dialog2.AppDialogFragment;
import app.model2.Comment;
import app.model2.PostType;
import app.model2.User;
import app.net.ApiClient;
import app.search.UserListAdapter2;
import app.ui.ResponseHelper;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReactionsDialogFragment extends AppDialogFragment {
    public static final int CONTENT_LAYOUT_ID = 0;
    public Comment comment;
    public View errorView;
    /**
     * Failed loads so far; the scroll listener starts no more loads once this exceeds 3.
     */
    public int errorCount = 0;
    /**
     * True from a task's onPreExecute until its onPostExecute; the scroll listener starts no task
     * while it is set.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public ProgressBar progressBar;
    /**
     * Index of the last page requested; it starts at -1 so the first task's increment asks for
     * page 0.
     */
    public int page = -1;
    public UserListAdapter2 adapter;
    /**
     * 1 for likes, otherwise 2 or 3, as set in onCreate.
     */
    public int reaction;
    public RecyclerView recyclerView;
    public TextView titleView;
    public View backButton;

    public final class LoadReactionsTask extends AsyncTask<Void, Void, List<User>> {
        public LoadReactionsTask() {
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Advancing here, before the request, moves every task to a new page, so a page whose
            // load failed is not requested again.
            ReactionsDialogFragment.this.page++;
            ReactionsDialogFragment.this.loading.set(true);
        }

        @Override
        public final List<User> doInBackground(Void... voidArr) {
            // A detached fragment yields null, which onPostExecute counts as an error.
            if (getContext() == null) return null;
            Context context = ReactionsDialogFragment.this.requireContext();
            Comment comment = ReactionsDialogFragment.this.comment;
            long commentId = comment.id;
            PostType postType = comment.postType;
            int i = ReactionsDialogFragment.this.reaction;
            int i2 = ReactionsDialogFragment.this.page;
            ArrayList arrayList = new ArrayList();

            String url = ResponseHelper.buildUrl("https", "backend.example", "data/social/v01/get_liked_comment.php");
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("loop", i2);
                // The comment id goes under the key for its post type, with the other key sent as
                // 0; for any other PostType neither key is sent.
                if (postType == PostType.NEWS) {
                    jSONObject.put("news_comment", commentId);
                    jSONObject.put("post_comment", 0);
                } else if (postType == PostType.POST) {
                    jSONObject.put("post_comment", commentId);
                    jSONObject.put("news_comment", 0);
                }
                // The request sends 1 for likes and 2 for any other reaction value, so reactions 2
                // and 3 send the same value.
                jSONObject.put("like", i == 1 ? 1 : 2);
                String request = ApiClient.request(context, url, jSONObject, 5);
                // The response must parse as a JSON array of user objects; anything else throws
                // and is handled as a failure below.
                JSONArray jSONArray = new JSONArray(request);
                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                    User user = JsonMapper.parseUser(jSONArray.getJSONObject(i3));
                    // Entries that JsonMapper cannot turn into a User are skipped, and each kept
                    // user is tagged with userType 1.
                    if (user != null) {
                        user.userType = 1;
                        arrayList.add(user);
                    }
                }
            } catch (Exception e) {
                // Any exception is printed and null is returned, so a failed request counts as an
                // error.
                e.printStackTrace();
                return null;
            }
            return arrayList;
        }

        @Override
        public final void onPostExecute(List<User> list) {
            super.onPostExecute(list);
            // The progress bar is hidden whether or not the load succeeded.
            ViewUtils.hideViewsGone(ReactionsDialogFragment.this.progressBar);
            ReactionsDialogFragment.this.loading.set(false);
            if (list != null) {
                ViewUtils.hideViewsGone(ReactionsDialogFragment.this.errorView);
                ViewUtils.showViews(ReactionsDialogFragment.this.recyclerView);
                // Because the loading flag keeps loads from overlapping, pages are appended in the
                // order they were requested.
                ReactionsDialogFragment.this.adapter.appendUsers(list);
                return;
            }

            // A failure only increments errorCount, which the scroll listener checks before each
            // further load.
            ReactionsDialogFragment.this.errorCount++;
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // A plain Dialog with a slide up and down window animation and a transparent background,
        // so the inflated layout supplies everything that is visible.
        Dialog dialog = new Dialog(requireContext());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.comment = (Comment) bundle2.getSerializable("com.example.hmo.bns.KEY_COMMENT");
            int i = bundle2.getInt("com.example.hmo.bns.KEY_REACTION");
            // Argument 1 maps to reaction 1, 0 maps to 2, and any other value maps to 3; a missing
            // key reads as 0 and gives 2, while missing arguments leave reaction at 0.
            this.reaction = 3;
            if (i == 0) {
                this.reaction = 2;
            } else if (i == 1) {
                this.reaction = 1;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_post_reactions, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        this.backButton = view.findViewById(R.id.vBack);
        this.titleView = (TextView) view.findViewById(R.id.vTitle);
        this.errorView = view.findViewById(R.id.vError);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.adapter = new UserListAdapter2(requireActivity(), getChildFragmentManager());
        // 1 selects vertical orientation, not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        try {
            // The root must be focused to receive key events for BackKeyListener; any exception
            // while setting this up is ignored.
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.setOnKeyListener(new BackKeyListener(this));
        } catch (Exception unused) {
        }
        this.backButton.setOnClickListener(new ToggleClickListener(1, this));
        ViewUtils.hideViewsGone(this.recyclerView);
        ViewUtils.showViews(this.progressBar);
        // Paging state is reset before the first load, so even a recreated view requests page 0.
        this.page = -1;
        this.errorCount = 0;
        this.loading.set(false);
        // The count in the title comes from the comment's likes or dislikes field, not from the
        // loaded list.
        if (this.reaction == 1) {
            this.titleView.setText(getString(R.string.label_likes) + " (" + this.comment.likes + ")");
        } else {
            this.titleView.setText(getString(R.string.label_dislikes) + " (" + this.comment.dislikes + ")");
        }
        // The first load runs on the thread-pool executor, while scroll-triggered loads use
        // execute.
        new LoadReactionsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
