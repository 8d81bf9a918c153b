/*
 * Shows one tab's list of blocked accounts or sources, chosen by the userType argument, and pages
 * through it from SocialApi on AsyncTasks. LoadFirstPageTask runs on every resume, resets paging
 * and replaces the adapter's rows. LoadMoreTask is started by LoadMoreScrollListener and appends
 * the next page. The loading flag, page and emptyPageCount are shared by these tasks and the
 * scroll listener, which reads them to decide whether another page may load. UnblockTask sends an
 * undo for one user and drops that row on success.
 */
package app.blockeduser;

import android.os.AsyncTask;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import api.SocialApi;
import app.model.ElteLorResponse;
import app.model.ReportAction;
import app.model.User;
import app.utils.ViewUtils;

import status.ResultCodes;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BlockedUserFragment extends Fragment {

    /**
     * Set on the background thread while a page request runs and cleared in onPostExecute;
     * LoadMoreScrollListener starts no new page while it is true.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    public UserListAdapter adapter;

    public RecyclerView recyclerView;

    public View statsView;

    public TextView titleView;

    public ProgressBar progressBar;

    /**
     * 1 or 2 when created by TabPagerAdapter; it stays 0 if the fragment has no arguments, and is
     * passed to SocialApi as the list type.
     */
    public int userType;

    /**
     * Index of the last requested page; each task increments it before requesting, so starting at
     * -1 makes the first request page 0.
     */
    public int page = -1;
    /**
     * Counts empty or null LoadMoreTask results since the last first-page load; the scroll
     * listener stops loading more once it exceeds 3.
     */
    public int emptyPageCount = 0;

    public BlockedUserFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            userType = bundle.getInt(TabPagerAdapter.USER_TYPE_KEY);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // titleView is bound in onViewCreated, which the fragment lifecycle runs before onResume;
        // type 1 gets the no-user text, any other type the no-source text.
        titleView.setText(userType == 1 ? getString(R.string.label_no_user_found) : getString(R.string.label_no_source_found));
        // Reloads from page 0 on every resume, so returning to the screen replaces the list rather
        // than appending to it.
        new LoadFirstPageTask().execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rv);
        statsView = view.findViewById(R.id.vStats);
        progressBar = view.findViewById(R.id.progressBar);
        titleView = view.findViewById(R.id.vTitle);
        // The item listener and the scroll listener both keep this fragment, and the scroll
        // listener reads loading, emptyPageCount and adapter from it.
        adapter = new UserListAdapter(getActivity(), new BlockedUserListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blacked_user, container, false);
    }

    public final class UnblockTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final int position;
        private final User user;
        // accounts of type 2 are identified by userId, all others by publicKey
        public final long userId;
        public final String userTag;

        public UnblockTask(User user, int position) {
            this.position = position;
            this.user = user;
            if (user.accountType == 2) {
                userId = user.userId;
                userTag = "";
            } else {
                userId = -1;
                userTag = user.publicKey;
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            // For type-2 accounts the tag is empty and the id is narrowed to int; for all others
            // the id is -1 and the public key is sent.
            return SocialApi.setBlockIgnoreUser(getActivity(), userTag, (int) userId, ReportAction.UNDO);
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null) {
                // A null response or a status of 0 leaves the list untouched.
                if (response.status != 0) {
                    int resultType = ResultCodes.getResultType(response.status);
                    if (resultType == 0 || resultType == 2) {
                        // position is looked up again, as the list may have changed, and the row is
                        // removed from users by that index.
                        int position = adapter.users.indexOf(user);
                        if (position < 0) return;
                        adapter.users.remove(position);
                        adapter.notifyItemRemoved(position);
                        if (adapter.getItemCount() == 0) {
                            ViewUtils.hideViews(recyclerView, progressBar);
                            ViewUtils.showView(statsView);
                        }
                    }
                }
            }
        }
    }

    public final class LoadFirstPageTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the request, so paging restarts at page 0 and the
            // spinner replaces both the list and the empty view.
            page = -1;
            emptyPageCount = 0;
            ViewUtils.showView(progressBar);
            ViewUtils.hideViews(statsView, recyclerView);
        }

        @Override
        protected List<User> doInBackground(Void... voids) {
            page++;
            loading.set(true);
            return SocialApi.getBlockedUsersAndSources(getActivity(), userType, page);
        }

        @Override
        protected void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loading.set(false);
            if (users != null) {
                if (!users.isEmpty()) {
                    ViewUtils.hideViews(statsView, progressBar);
                    ViewUtils.showView(recyclerView);
                    // The old rows are cleared and reported before the new page is inserted from
                    // index 0.
                    adapter.users.clear();
                    adapter.notifyDataSetChanged();
                    adapter.users.addAll(users);
                    adapter.notifyItemRangeInserted(0, adapter.users.size());
                } else {
                    //set no data visible
                    ViewUtils.hideViews(recyclerView, progressBar);
                    ViewUtils.showView(statsView);
                }
            } else {
                //set no data visible
                ViewUtils.hideViews(recyclerView, progressBar);
                ViewUtils.showView(statsView);
            }
        }
    }

    public final class LoadMoreTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<User> doInBackground(Void... voids) {
            page++;
            loading.set(true);
            return SocialApi.getBlockedUsersAndSources(getActivity(), userType, page);
        }

        @Override
        protected void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loading.set(false);
            if (users != null && !users.isEmpty()) {
                int oldSize = adapter.users.size();
                // New rows go after the existing ones; for example 20 rows plus a page of 10
                // inserts at positions 20 to 29.
                adapter.users.addAll(oldSize, users);
                adapter.notifyItemRangeInserted(oldSize, users.size());
            } else {
                // A null result undoes the increment so the same page is asked for again, while an
                // empty list keeps the page advanced; both count toward the limit the scroll
                // listener checks.
                if (users == null) page--;
                emptyPageCount++;
            }
        }
    }
}
