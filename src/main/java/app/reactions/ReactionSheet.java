package app.reactions;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.JsonMapper;
import app.dialog2.AppDialogFragment;
import app.model.Post2;
import app.model.PostType;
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

/**
 * Full-screen dialog listing the users who liked or disliked a post of the post screen (its like
 * and dislike counts open it), loading further pages as the list scrolls. The arguments are the
 * post (KEY_POST) and the reaction (KEY_REACTION, 1 for likes, 0 for dislikes).
 */
public class ReactionSheet extends AppDialogFragment {
    public Post2 post;
    public int reaction;
    public RecyclerView recyclerView;
    public UserListAdapter2 adapter;
    public ProgressBar progressBar;
    public View errorView;
    public TextView titleView;
    public View backButton;
    /**
     * Starts at -1 so the first increment sends page 0.
     */
    public int page = -1;
    public int errorCount = 0;
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public final class LoadReactionsTask extends AsyncTask<Void, Void, List<User>> {
        @Override
        public final List<User> doInBackground(Void... voids) {
            ReactionSheet.this.page++;
            ReactionSheet.this.loading.set(true);
            Context context = ReactionSheet.this.requireContext();
            Post2 post = ReactionSheet.this.post;
            ArrayList<User> users = new ArrayList<>();
            String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/get_liked_news_post.php");
            try {
                JSONObject request = new JSONObject();
                request.put("loop", ReactionSheet.this.page);
                // The id goes into the field of the post's type and the other one is sent as 0.
                if (post.postType == PostType.NEWS) {
                    request.put("news", post.id);
                    request.put("post", 0);
                } else {
                    request.put("post", post.id);
                    request.put("news", 0);
                }
                request.put("like", ReactionSheet.this.reaction == 1 ? 1 : 0);
                JSONArray array = new JSONArray(ApiClient.request(context, url, request, 5));
                for (int i = 0; i < array.length(); i++) {
                    User user = JsonMapper.parseUser(array.getJSONObject(i));
                    if (user != null) {
                        user.userType = 1;
                        users.add(user);
                    }
                }
            } catch (Exception e) {
                // The users parsed before a failure are still shown.
                e.printStackTrace();
            }
            return users;
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            ViewUtils.hideViewsGone(ReactionSheet.this.progressBar);
            ReactionSheet.this.loading.set(false);
            if (users != null) {
                ViewUtils.hideViewsGone(ReactionSheet.this.errorView);
                ViewUtils.showViews(ReactionSheet.this.recyclerView);
                ReactionSheet.this.adapter.appendUsers(users);
                return;
            }
            ReactionSheet.this.errorCount++;
        }
    }

    public final void show(FragmentManager fragmentManager) {
        showSafely(fragmentManager);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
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
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.post = (Post2) arguments.getSerializable("com.example.hmo.bns.KEY_POST");
            // As in the comment reactions dialog: 1 is likes, 0 (or no value) dislikes.
            this.reaction = arguments.getInt("com.example.hmo.bns.KEY_REACTION") == 1 ? 1 : 2;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_post_reactions, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.recyclerView = view.findViewById(R.id.rv);
        this.backButton = view.findViewById(R.id.vBack);
        this.titleView = view.findViewById(R.id.vTitle);
        this.errorView = view.findViewById(R.id.vError);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.adapter = new UserListAdapter2(requireActivity(), getChildFragmentManager());
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView list, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
                // The next page loads near the end of the list, unless a load runs or more than
                // three pages failed.
                if (layoutManager != null && dy >= 0 && !loading.get() && errorCount <= 3 && adapter.getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    new LoadReactionsTask().execute();
                }
            }
        });
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return false;
        });
        this.backButton.setOnClickListener(v -> dismiss());
        ViewUtils.hideViewsGone(this.recyclerView);
        ViewUtils.showViews(this.progressBar);
        if (this.reaction == 1) {
            this.titleView.setText(getString(R.string.label_likes) + " (" + this.post.likeCount + ")");
        } else {
            this.titleView.setText(getString(R.string.label_dislikes) + " (" + this.post.shareCount + ")");
        }
        new LoadReactionsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
