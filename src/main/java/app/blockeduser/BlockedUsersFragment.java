/*
 * Shows a paged list of blocked users or sources, chosen by the userType argument. S sets the
 * empty-state title and starts LoadUsersTask, which resets paging and replaces the adapter's
 * items. LoadMoreTask appends the next page, and UnblockTask removes one row after a server call.
 * The three tasks share page, loading and the adapter's items, and S reads titleView, which only Y
 * assigns, so Y must run before S.
 */
package app.blockeduser;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.a0_2;
import androidx.fragment.app.t_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.SocialApi;
import app.model2.ElteLorResponse;
import app.model2.ReportAction;
import app.model2.User;

import utils.ViewUtils;

import constants.ConstantsList;

public class BlockedUsersFragment extends t_2 {


    /**
     * Stays 0 unless E holds the key; BlockedUsersPagerAdapter supplies 1 or 2.
     */
    public int userType;
    public BlockedUsersAdapter adapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public ProgressBar progressBar;
    /**
     * Set true in each task's background step and false once that task posts its result.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Index of the last page requested; -1 means none yet, so the first request increments it to
     * 0.
     */
    public int page = -1;
    /**
     * Counts load-more results that were null or empty; page still advances past them.
     */
    public int emptyLoadCount = 0;
    public TextView titleView;

    public BlockedUsersFragment() {
        super();
    }


    @Override
    public void I(@Nullable Bundle savedInstanceState) {
        super.I(savedInstanceState);
        if (E != null)
            userType = E.getInt("com.example.hmo.bns.KEY_USER_TYPE");
    }

    @Override
    public void S() {
        d0 = true;
        int labelRes;

        // Any userType other than 1, including the default 0, gets the no-source label.
        if (userType == 1)
            labelRes = R.string.label_no_user_found;
        else
            labelRes = R.string.label_no_source_found;

        titleView.setText(u(labelRes));

        // Every call starts a full reload from page 0 and replaces whatever is listed.
        new LoadUsersTask().execute();
    }

    @Override
    public View K(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blacked_user, container, false);
    }

    @Override
    public void Y(@NonNull View view) {
        recyclerView = view.findViewById(R.id.rv);
        emptyView = view.findViewById(R.id.vStats);
        progressBar = view.findViewById(R.id.progressBar);
        titleView = view.findViewById(R.id.vTitle);

        final a0_2 activity = n();
        final BlockedUsersListener listener = new BlockedUsersListener(this);

        adapter = new BlockedUsersAdapter(activity, listener);
        p();
        // vertical orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter(adapter);
        recyclerView.k(new LoadMoreScrollListener(this));
    }


    @SuppressLint("StaticFieldLeak")
    public final class LoadUsersTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset on the main thread so that the increment in doInBackground requests page 0,
            // even after earlier load-more pages.
            page = -1;
            ViewUtils.showViews(progressBar);
            ViewUtils.hideViewsGone(emptyView, recyclerView);
        }

        @Override
        protected List<User> doInBackground(Void... voids) {
            page++;
            // loading is raised only once the background step starts, not in onPreExecute.
            loading.set(true);
            return SocialApi.getBlockedInterestItems(n(), userType, page);
        }

        @Override
        protected void onPostExecute(List<User> response) {
            super.onPostExecute(response);
            loading.set(false);

            // A null result is shown the same way as an empty one.
            if (response == null) {
                ViewUtils.hideViewsGone(recyclerView, progressBar);
                ViewUtils.showViews(emptyView);
                return;
            }

            if (!response.isEmpty()) {
                ViewUtils.hideViewsGone(emptyView, progressBar);
                ViewUtils.showViews(recyclerView);

                // Old rows are cleared and f is called before the new list is added and passed to
                // i over its whole range, for example i(0, 20) for 20 users.
                adapter.items.clear();
                adapter.f();
                adapter.items.addAll(response);
                adapter.i(0, adapter.items.size());
            } else {
                ViewUtils.hideViewsGone(recyclerView, progressBar);
                ViewUtils.showViews(emptyView);
            }

        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class LoadMoreTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<User> doInBackground(Void... voids) {
            page++;
            loading.set(true);
            return SocialApi.getBlockedInterestItems(n(), userType, page);
        }

        @Override
        protected void onPostExecute(List<User> response) {
            super.onPostExecute(response);
            loading.set(false);

            // A null or empty page leaves the list unchanged, but page has already advanced: after
            // an empty page 3, the next call asks for page 4.
            if (response == null || response.isEmpty()) {
                emptyLoadCount++;
                return;
            }

            // Appends at the current end. With 20 rows and 10 new users, items 20 to 29 are added
            // and i(20, 10) is called.
            final int curSize = adapter.c();
            adapter.items.addAll(curSize, response);
            adapter.i(curSize, response.size());
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final class UnblockTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final String username;
        public final long userId;
        public final int position;

        public UnblockTask(User user, int position) {
            this.position = position;

            // Interest rows are identified by userId with an empty username, and other rows by
            // publicKey with userId -1.
            boolean isInterest = user.userType == 2;
            username = isInterest ? "" : user.publicKey;
            userId = isInterest ? user.userId : -1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse doInBackground(Void... voids) {
            // userId is narrowed to int for the call.
            return SocialApi.blockOrIgnoreUser(n(), username, (int)userId, ReportAction.UNDO);
        }

        @Override
        protected void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // A null response or a status of 0 leaves the row in place.
            if (response == null || response.status == 0) return;

            int parsedStatus = ConstantsList.ordinal(response.status);
            if (parsedStatus == 0 || parsedStatus == 2) {
                // position was captured at construction and is used as is, so it must still point
                // to this user when the response arrives.
                adapter.items.remove(position);
                adapter.j(position);
                // Removing the last row switches the screen to the empty view.
                if (adapter.c() == 0) {
                    ViewUtils.hideViewsGone(recyclerView, progressBar);
                    ViewUtils.showViews(emptyView);
                }
            }
        }
    }

}
