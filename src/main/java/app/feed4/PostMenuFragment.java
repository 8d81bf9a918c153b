/*
 * Shows a bottom sheet of actions for one post and holds the background tasks those actions run.
 * onCreate reads the post from the fragment arguments, onViewCreated builds the menu rows from the
 * post and its author's flags, and onStart opens the sheet fully. Each inner task calls the server
 * off the main thread, then in onPostExecute maps the response status through ResultCodes.ordinal
 * and runs the Runnable it was given, so the caller decides what completion means. The listener
 * and post fields are shared by the menu and the tasks, which are inner classes so they can reach
 * the host activity through getActivity.
 */
package app.feed4;

import analytics.AnalyticsTracker;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.net.ApiClient;
import api.SocialApi;

import app.adapter.SheetMenuAdapter;
import app.dispatch.CallbackDispatcher;
import app.dispatch.RunnableDispatcher2;
import app.explore.adapter.DispatchRunnable;
import app.model.ElteLorResponse;
import app.model.MenuItem;
import app.model.Post2;
import app.model.PostType;
import app.model.ReportAction;
import app.model.User;
import app.ui.ResponseHelper;

import codes.ResultCodes;

import java.util.ArrayList;

import app.analytics.ActivityLogger;

import org.json.JSONObject;

import parsing.ResponseParser;

public class PostMenuFragment extends BottomSheetDialogFragment {
    public static final int DEFAULT_ID = 0;

    /**
     * Must be set before the view is created, or no rows are built. A kind 0 TaskRunnable calls
     * its onPrimary after a successful report, so it must not be null then.
     */
    public MenuActions listener;
    /**
     * Filled from the arguments in onCreate and read by onViewCreated to decide which rows appear.
     */
    public Post2 post;

    public interface MenuActions {
        void onPrimary();
        void onSecondary();
        void onCancel();
    }

    /**
     * Asks the server to delete post. onDone runs only when the status ordinal is 0 or 2; any
     * other result, or a null response, does nothing.
     */
    public final class DeletePostTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Runnable onDone;
        public final Post2 post;

        public DeletePostTask(Post2 post, Runnable onDone) {
            this.post = post;
            this.onDone = onDone;
        }

        public final void onPreExecute() {
            super.onPreExecute();
        }

        public final ElteLorResponse doInBackground(Void[] voidArr) {
            FragmentActivity activity = PostMenuFragment.this.getActivity();
            Post2 targetPost = this.post;
            // Starts from an empty response so the catch below has an object to mark with status 2
            // when the request or the parse fails.
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/delete_my_post.php");
            try {
                JSONObject object = new JSONObject();
                object.put("post", targetPost.id);
                // The body carries only the post id, for example {"post": 17} for id 17.
                String body = ApiClient.post(activity, url, object, 5);
                response = ResponseParser.parse(new JSONObject(body));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            // Sits after the try, so the log runs on success and on failure alike.
            ActivityLogger.log(activity, 9);
            return response;
        }

        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                int code = ResultCodes.ordinal(response.status);
                if (code == 0 || code == 2) {
                    this.onDone.run();
                }
            }
        }
    }

    /**
     * Sends a block or ignore request for the user held in post, with requestInfo describing the
     * action.
     */
    public final class PostActionTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final ReportAction requestInfo;
        public final Runnable onDone;
        public final User post;

        public PostActionTask(User user, Runnable runnable, ReportAction reportAction) {
            this.post = user;
            this.onDone = runnable;
            this.requestInfo = reportAction;
        }

        public final void onPreExecute() {
            super.onPreExecute();
        }

        public final ElteLorResponse doInBackground(Void[] voidArr) {
            User user = this.post;
            // Type 2 accounts are addressed by userId with an empty key, and all others by
            // publicKey with a zero id. For example, a type 1 user goes out as (publicKey, 0).
            return user.accountType == 2 ? SocialApi.setBlockIgnoreUser(PostMenuFragment.this.getActivity(), "", (int) user.userId, this.requestInfo) : SocialApi.setBlockIgnoreUser(PostMenuFragment.this.getActivity(), this.post.publicKey, 0, this.requestInfo);
        }

        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                int status = response.status;
                // A raw status of 0 runs nothing. Ordinal 0, 1 or 2 runs onDone, and any other
                // ordinal returns without it.
                if (status != 0) {
                    int code = ResultCodes.ordinal(status);
                    if (code != 0) {
                        if (!(code == 1 || code == 2)) {
                            return;
                        }
                    } else {
                        this.onDone.run();
                        return;
                    }
                    this.onDone.run();
                }
            }
        }
    }

    /**
     * Unfollows the user held in post. It clears isFollowed, tracks the change, then sends the
     * follow state.
     */
    public final class PostRestoreTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Runnable onDone;
        public final User post;

        public PostRestoreTask(User user, DispatchRunnable dispatchRunnable) {
            this.post = user;
            this.onDone = dispatchRunnable;
        }

        public final void onPreExecute() {
            super.onPreExecute();
        }

        public final ElteLorResponse doInBackground(Void[] voidArr) {
            // Cleared before the request, so setFollowUserOrSource sends the unfollowed state.
            // Nothing here sets it back if the call fails.
            this.post.isFollowed = false;
            AnalyticsTracker.track(this.post);
            return SocialApi.setFollowUserOrSource(PostMenuFragment.this.getActivity(), this.post);
        }

        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                int status = response.status;
                // Mirrors PostActionTask.onPostExecute branch for branch.
                if (status != 0) {
                    int code = ResultCodes.ordinal(status);
                    if (code != 0) {
                        if (!(code == 1 || code == 2)) {
                            return;
                        }
                    } else {
                        this.onDone.run();
                        return;
                    }
                    this.onDone.run();
                }
            }
        }
    }

    /**
     * Reports a post with a reason and chooses one of two Runnables from the result.
     */
    public final class ReportPostTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Runnable onFailure;
        public final Runnable onSuccess;
        public final String reason;
        public final Post2 post;

        public ReportPostTask(Post2 post, String reason, TaskRunnable taskRunnable, RunnableDispatcher2 runnableDispatcher2) {
            this.reason = reason;
            this.post = post;
            this.onSuccess = taskRunnable;
            this.onFailure = runnableDispatcher2;
        }

        public final void onPreExecute() {
            super.onPreExecute();
        }

        public final ElteLorResponse doInBackground(Void[] voidArr) {
            FragmentActivity activity = PostMenuFragment.this.getActivity();
            Post2 targetPost = this.post;
            String why = this.reason;
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/report_post.php");
            try {
                JSONObject object = new JSONObject();
                // News posts are keyed as news and all others as post. A NEWS post with id 42 and
                // reason spam sends {"news":42,"why":"spam"}.
                object.put(targetPost.postType == PostType.NEWS ? "news" : "post", targetPost.id);
                object.put("why", why);
                String body = ApiClient.post(activity, url, object, 5);
                response = ResponseParser.parse(new JSONObject(body));
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            // Like the delete task, this logs after the try whatever the outcome.
            ActivityLogger.log(activity, 6);
            return response;
        }

        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                // Ordinal 0 or 2 runs onSuccess, 1 runs onFailure, and any other ordinal runs
                // neither.
                int code = ResultCodes.ordinal(response.status);
                Runnable next;
                if (code != 0) {
                    if (code == 1) {
                        next = this.onFailure;
                    } else {
                        if (code != 2) {
                            return;
                        }
                        next = this.onSuccess;
                    }
                } else {
                    next = this.onSuccess;
                }
                next.run();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The post arrives serialized under this fixed key. With no arguments, the field keeps
            // its current value.
            this.post = (Post2) arguments.getSerializable("com.example.hmo.bns.KEY_POST");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_dialog_menu, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The sheet container is the parent of the inflated view. Setting it to expanded opens it
        // fully instead of at the peek height.
        BottomSheetBehavior.from((View) requireView().getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvMenuChat);
        // Rows are only built when a listener is set; otherwise the list gets no adapter and shows
        // nothing.
        if (this.listener != null) {
            ArrayList arrayList = new ArrayList();
            // The third MenuItem argument identifies the row: 5 share, 3 delete, 1 report, 2
            // unfollow, 4 block or unblock, -1 cancel.
            arrayList.add(new MenuItem(getString(R.string.share), getString(R.string.menu_subtitle_share), 5, R.drawable.ic_share));
            Post2 currentPost = this.post;
            // Share and Cancel are always added. Every other row depends on the author, so a post
            // with no author gets only those two.
            if (currentPost.author != null) {
				User user = currentPost.author;
				// The delete row needs both the isDeleted flag and a post type of POST.
				if (currentPost.isDeleted && currentPost.postType == PostType.POST) {
					arrayList.add(new MenuItem(getString(R.string.text_delete), getString(R.string.social_text_delete_post), 3, R.drawable.ic_delete));
				}
				if (!user.isWoman) {
					arrayList.add(new MenuItem(getString(R.string.menu_title_report_post), getString(R.string.menu_subtitle_report_post), 1, R.drawable.ic_report));
				}
				if (user.isFollowed) {
					MenuItem item;
					// Only the subtitle differs between source accounts (type 2) and others.
					if (user.accountType == 2) {
						item = new MenuItem(getString(R.string.menu_title_unfollow_post),
								getString(R.string.menu_subtitle_unfollow_source_post), 2, R.drawable.ic_unfollow);
					} else {
						item = new MenuItem(getString(R.string.menu_title_unfollow_post),
								getString(R.string.menu_subtitle_unfollow_post), 2, R.drawable.ic_unfollow);
					}
					arrayList.add(item);
				}
				// A block row appears only for accountType 1 (when isWoman is false) and
				// accountType 2. For type 1, isDisabled selects unblock; for type 2, isActive
				// does. For example, a followed type 1 author with isWoman and isDisabled false
				// gives Share, Report, Unfollow, Block, Cancel.
				if (!user.isWoman && user.accountType == 1) {
					MenuItem item;
					if (user.isDisabled) {
						item = new MenuItem(getString(R.string.menu_title_unblock_profile),
								getString(R.string.menu_subtitle_unblock_profile), 4, R.drawable.ic_unblock);
					} else {
						item = new MenuItem(getString(R.string.menu_title_block_profile),
								getString(R.string.menu_subtitle_block_profile), 4, R.drawable.ic_block);
					}
					arrayList.add(item);
				}
				if (user.accountType == 2) {
					MenuItem item;
					if (user.isActive) {
						item = new MenuItem(getString(R.string.menu_title_unblock_profile),
								getString(R.string.menu_subtitle_unblock_source_profile), 4, R.drawable.ic_unblock);
					} else {
						item = new MenuItem(getString(R.string.menu_title_block_profile),
								getString(R.string.menu_subtitle_block_source_profile), 4, R.drawable.ic_block);
					}
					arrayList.add(item);
				}
            }
            arrayList.add(new MenuItem(getString(R.string.menu_title_cancel), getString(R.string.menu_subtitle_cancel), -1, R.drawable.ic_cancel));
            // Taps on any row are handed to a CallbackDispatcher made from this fragment.
            SheetMenuAdapter sheetMenuAdapter = new SheetMenuAdapter(arrayList, new CallbackDispatcher(this));
            recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            recyclerView.setAdapter(sheetMenuAdapter);
        }
    }
}
