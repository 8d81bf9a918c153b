/*
 * Full-screen dialog listing the users who reacted to a post, loaded one page at a time.
 * newInstance stores the post and a reaction code in the arguments, and onCreate turns that code
 * into reactionType. onViewCreated builds the list, resets the paging state, sets the title and
 * runs the first FetchLikesTask; InfiniteScrollListener starts later pages. The task and the
 * scroll listener share loopIndex (the page number sent as "loop"), isLoading and errorCount.
 */
package app.reactions2;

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

import app.core.JsonMapper;
import app.dialog2.AppDialogFragment;
import app.model2.PostType;
import app.model2.Post;
import app.model2.User;
import app.net.ApiClient;
import app.billing.PlanButtonClickListener;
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
    public static final int INITIAL_VALUE;
    public Post post;
    public RecyclerView recyclerView;
    public UserListAdapter2 adapter;
    /**
     * Set to 1, 2 or 3 in onCreate. Only 1 counts as "like" in both the request and the title.
     */
    public int reactionType;
    public ProgressBar loadingIndicator;
    public View backButton;
    public TextView titleView;
    public View errorView;
    /**
     * Written by the task on both the main and the background thread and read by the scroll
     * listener, hence atomic.
     */
    public final AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Starts at -1 so the first doInBackground increments it to page 0.
     */
    public int loopIndex = -1;
    /**
     * Counts failed pages. The scroll listener stops fetching once it exceeds 3.
     */
    public int errorCount = 0;


    public final class FetchLikesTask extends AsyncTask<Void, Void, List<User>> {
        @Override
        public final List<User> doInBackground(Void[] voidArr) {
            // The page number advances before the request, so after a failed page the next fetch
            // asks for the following page rather than retrying.
            ReactionsDialogFragment.this.loopIndex++;
            ReactionsDialogFragment.this.isLoading.set(true);
            Context context = ReactionsDialogFragment.this.getContext();
            Post post = ReactionsDialogFragment.this.post;
            long id = post.id;
            PostType type = post.postType;
            int reaction = ReactionsDialogFragment.this.reactionType;
            int loop = ReactionsDialogFragment.this.loopIndex;
            ArrayList<User> likes = new ArrayList<>();
            String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/get_liked_news_post.php");
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("loop", loop);
                // A post type other than NEWS or POST sends neither key.
                if (type == PostType.NEWS) {
                    jSONObject.put("news", id);
                    jSONObject.put("post", 0);
                } else if (type == PostType.POST) {
                    jSONObject.put("post", id);
                    jSONObject.put("news", 0);
                }
                // Reaction types 2 and 3 both send 0 here, so they request the same list.
                jSONObject.put("like", reaction == 1 ? 1 : 0);
                String response = ApiClient.request(context, url, jSONObject, 5);
                // A response that is not a JSON array throws and makes the task return null.
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    User user = JsonMapper.parseUser(array.getJSONObject(i));
                    // Entries that parseUser cannot turn into a user are skipped.
                    if (user != null) {
                        user.userType = 1;
                        likes.add(user);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Returns the parsed list, or null after a request or parse error; the list is
            // possibly empty.
            return likes;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ReactionsDialogFragment.this.isLoading.set(true);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            // The spinner is hidden whether the page succeeded or failed.
            ViewUtils.hideViewsGone(ReactionsDialogFragment.this.loadingIndicator);
            ReactionsDialogFragment.this.isLoading.set(false);
            // Any non-null result, even an empty list, hides the error view, shows the list and
            // appends to the adapter.
            if (users != null) {
                ViewUtils.hideViewsGone(ReactionsDialogFragment.this.errorView);
                ViewUtils.showViews(ReactionsDialogFragment.this.recyclerView);
                ReactionsDialogFragment.this.adapter.appendUsers(users);
                return;
            }
            // A failed page only raises the counter; the error view is not shown and the list
            // stays as it was.
            ReactionsDialogFragment.this.errorCount++;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            this.post = (Post) bundle2.getSerializable("com.example.hmo.bns.KEY_POST");
            // Code 0 becomes reactionType 2 and code 1 becomes 1; any other value becomes 3.
            int i = bundle2.getInt("com.example.hmo.bns.KEY_REACTION");
            if (i != 0) {
                if (i != 1) {
                    this.reactionType = 3;
                } else {
                    this.reactionType = 1;
                }
            } else {
                this.reactionType = 2;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT, so each resume stretches the dialog window to full screen.
            int width = -1;
            int height = -1;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        this.backButton = view.findViewById(R.id.vBack);
        this.titleView = (TextView) view.findViewById(R.id.vTitle);
        this.errorView = view.findViewById(R.id.vError);
        this.loadingIndicator = (ProgressBar) view.findViewById(R.id.progressBar);
        this.adapter = new UserListAdapter2(requireActivity(), getChildFragmentManager());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        // The root view must be focusable and focused for key events, including Back, to reach its
        // key listener. Any exception here is ignored, leaving only the back button to close the
        // dialog.
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new BackKeyListener(this));
        } catch (Exception e) {
        }
        this.backButton.setOnClickListener(new PlanButtonClickListener(3, this));
        ViewUtils.hideViewsGone(this.recyclerView);
        ViewUtils.showViews(this.loadingIndicator);
        // Paging state is reset so a recreated view starts again from page 0 with no errors.
        this.loopIndex = -1;
        this.errorCount = 0;
        this.isLoading.set(false);
        // The count in brackets comes from post.likes for type 1 and from post.dislikes otherwise.
        this.titleView.setText(this.reactionType == 1 ? getString(R.string.label_likes) + "(" + this.post.likes + ")" : getString(R.string.label_dislikes) + "(" + this.post.dislikes + ")");
        // The first page runs on the thread pool, while later pages from the scroll listener use
        // execute(), which is AsyncTask's serial executor.
        new FetchLikesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public static ReactionsDialogFragment newInstance(Post post, int i) {
        ReactionsDialogFragment reactionsDialogFragment = new ReactionsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.example.hmo.bns.KEY_POST", post);
        // onCreate maps the stored int back to a reaction type.
        bundle.putInt("com.example.hmo.bns.KEY_REACTION", status.ResultCodes.ordinal(i));
        reactionsDialogFragment.setArguments(bundle);
        return reactionsDialogFragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_post_reactions, container, false);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(requireContext());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only the animation style changes.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
        dialog.getWindow().setAttributes(layoutParams);
        // Colour 0 is fully transparent, so only the inflated layout draws the dialog's
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    static {
        INITIAL_VALUE = 0;
    }
}
