/*
 * Shows a full-screen dialog for choosing friends. It lists users page by page and switches to a
 * tag search when the query box holds text. onCreateDialog wires each view to its listener and
 * starts a first SearchUsersTask. refreshResults cancels both tasks, resets paging and starts
 * SearchUsersTask or SearchTagsTask, while PagingScrollListener appends pages with the two
 * LoadMore tasks. Every task shares the page, query, loading and emptyPageCount fields. onPause
 * cancels an unfinished search and onResume starts it over.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.api.SocialApi;
import app.model.post.CommentBundle;
import app.dialog2.AppDialogFragment;
import app.dialog2.BackClickListener;
import app.dialog2.DialogClickListener2;
import app.model2.User;
import app.presentation.handlers.CityClickListener;
import app.utils.AppUtils;
import app.utils.ViewUtils;

public class TagFriendsDialogFragment extends AppDialogFragment {

    public static final int STATE_INITIAL_FLAG = 0x0;
    /**
     * Set in each task's doInBackground and cleared in its onPostExecute, so it is written on the
     * worker thread and read on the main thread. The scroll and empty-query listeners start
     * nothing while it is true.
     */
    public final AtomicBoolean loading = new AtomicBoolean(false);
    public CommentBundle comment;
    public EditText searchInput;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ContactAdapter adapter;
    public View closeButton, emptyView, inviteContactsView;
    public TextInputLayout searchLayout;
    public Button inviteButton;
    /**
     * Trimmed search text. An empty value selects user paging; anything else selects the tag
     * search.
     */
    public String query = "";
    /**
     * Every task increments this before it requests, so starting at -1 makes the first request ask
     * for page 0 and the next for page 1.
     */
    public int page = -1;
    /**
     * Counts pages that came back null or empty. PagingScrollListener stops paging once this
     * passes 3.
     */
    public int emptyPageCount = 0;
    /**
     * Holds user-list tasks, while searchTask holds tag-search tasks. Both are kept so that
     * refreshResults and onPause can cancel them.
     */
    public AsyncTask loadTask;
    public AsyncTask searchTask;
    /** Set when onPause cancels an unfinished search, so onResume runs it again. */
    private boolean searchPaused = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            comment = (CommentBundle) bundle.getSerializable("com.example.hmo.bns.KEY_COMMENT_BUNDLE");
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (searchTask != null) {
            // The status is recorded before cancelling, because a pending or running search has
            // not yet posted its results. Only the search task is cancelled here.
            searchPaused = searchTask.getStatus() != AsyncTask.Status.FINISHED;
            searchTask.cancel(true);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Dialog dialog = new Dialog(activity);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_tag_friends);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        inviteButton = dialog.findViewById(R.id.vInvite);
        closeButton = dialog.findViewById(R.id.vClose);

        recyclerView = dialog.findViewById(R.id.rv);
        progressBar = dialog.findViewById(R.id.progressBar);
        emptyView = dialog.findViewById(R.id.vEmpty);

        searchLayout = dialog.findViewById(R.id.vInLayoutSearch);
        searchInput = searchLayout.getEditText();
        inviteContactsView = dialog.findViewById(R.id.vInviteContacts);

        dialog.setOnKeyListener(new DialogKeyListener(this));

        inviteButton.setOnClickListener(new CityClickListener(1, this));
        closeButton.setOnClickListener(new DialogClickListener2(1, this));

        searchInput.setOnEditorActionListener(new EditorActionListener(this));

        searchLayout.setEndIconOnClickListener(new BackClickListener(1, this));

        // Watchers run in the order they were added, so the blank check fires before QueryWatcher
        // updates query. refreshResults reads the box itself, so it does not depend on that order.
        searchInput.addTextChangedListener(new EmptyQueryWatcher(this));
        searchInput.addTextChangedListener(new QueryWatcher(this));
        inviteContactsView.setOnClickListener(new TagButtonClickListener(this));

        ContactAdapter.ContactSelectListener listener = new SelectionListener(this);
        adapter = new ContactAdapter(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new PagingScrollListener(this));
        // Registered before the first load, so the invite label follows every full refresh of the
        // list.
        adapter.registerAdapterDataObserver(new SelectedCountObserver(this));
        loadTask = new SearchUsersTask().execute();


        return dialog;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Only onPause sets this, when a search was cut short. It is cleared before the rerun, so
        // the search restarts just once.
        if (searchPaused) {
            searchPaused = false;
            refreshResults();
        }
    }

    /**
     * Restarts the list for whatever the query box now holds. Both tasks are cancelled first so a
     * stale result cannot overwrite the new one. Paging state is then reset, and the progress bar
     * replaces the list until the new task posts.
     */
    public final void refreshResults() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        page = -1;
        emptyPageCount = 0;
        query = searchInput.getText().toString().trim();
        AppUtils.hideKeyboardFor(requireActivity(), searchInput);
        ViewUtils.hideViewsGone(recyclerView);
        ViewUtils.showViews(progressBar);
        // Example: "  anna " trims to "anna" and starts SearchTagsTask, while "   " trims to ""
        // and starts SearchUsersTask.
        if (query.isEmpty()) {
            loadTask = new SearchUsersTask().execute();
        } else {
            searchTask = new SearchTagsTask().execute();
        }
    }

    public final class SearchUsersTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Repeats the resets of refreshResults, because onCreateDialog starts this task
            // directly.
            page = -1;
            loading.set(false);
            emptyPageCount = 0;
            ViewUtils.showViews(progressBar);
            ViewUtils.hideViewsGone(recyclerView, emptyView);
        }

        @Override
        public final List<User> doInBackground(Void... params) {
            page++;
            loading.set(true);
            // A detached fragment has no context; the null result then shows the empty view when
            // nothing is selected.
            if (getContext() == null) return null;
            return SocialApi.searchUsersByHe(
                    page, requireActivity(), "", query);
        }

        @Override
        public final void onPostExecute(List<User> data) {
            super.onPostExecute(data);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar, emptyView);
            // Even when no users are returned, the list is kept if contacts are selected, and the
            // loop below puts those contacts back.
            if ((data == null || data.isEmpty()) && adapter.selectedContacts.isEmpty()) {
                ViewUtils.hideViewsGone(recyclerView);
                ViewUtils.showViews(emptyView);
            } else {
                ViewUtils.hideViewsGone(emptyView);
                ViewUtils.showViews(recyclerView);
                adapter.contacts.clear();
                adapter.notifyDataSetChanged();
                adapter.addContacts(data);
                // Keep already selected contacts at the top of the list
                for (int i = 0; i < adapter.selectedContacts.size(); i++) {
                    User selectedContact = adapter.selectedContacts.get(i);
                    if (!adapter.contacts.contains(selectedContact)) {
                        // Each missing selection goes to position 0, so later ones land above
                        // earlier ones: selected [A, D] with results [B] gives [D, A, B]. contains
                        // relies on User equality.
                        adapter.contacts.add(0, selectedContact);
                        adapter.notifyItemInserted(0);
                    }
                }
            }
        }
    }

    /**
     * Appends one page of the plain user list. It has no onPreExecute, so the list and progress
     * bar stay as they are while it loads.
     */
    public final class LoadMoreUsersTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        public final List<User> doInBackground(Void... params) {
            page++;
            loading.set(true);
            if (getContext() == null) return null;
            return SocialApi.searchUsersByHe(
                    page, requireActivity(), "", query);
        }

        @Override
        public final void onPostExecute(List<User> list) {
            super.onPostExecute(list);
            loading.set(false);
            if (list == null || list.isEmpty()) {
                // Non-empty pages do not reset the counter. Only refreshResults and
                // SearchUsersTask.onPreExecute do, so empty pages add up over a scroll.
                emptyPageCount++;
            } else {
                adapter.addContacts(list);
            }
        }
    }

    /**
     * Replaces the list with the first page of tag-search results. It does not reset page itself
     * and relies on refreshResults having set it to -1.
     */
    public final class SearchTagsTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.showViews(progressBar);
            ViewUtils.hideViewsGone(recyclerView, emptyView);
        }

        @Override
        public final List<User> doInBackground(Void... params) {
            page++;
            loading.set(true);
            if (getContext() == null) return null;
            return SocialApi.searchUsersType2(requireContext(), query, page);
        }

        @Override
        public final void onPostExecute(List<User> list) {
            super.onPostExecute(list);
            loading.set(false);
            ViewUtils.hideViewsGone(progressBar, emptyView);
            ViewUtils.showViews(recyclerView);
            // A failed search (null) shows the empty view, as an empty result does.
            if (list == null) list = Collections.emptyList();
            if (list.isEmpty()) {
                ViewUtils.hideViewsGone(recyclerView, progressBar);
                ViewUtils.showViews(emptyView);
            } else {
                // Unlike SearchUsersTask, this does not put selected contacts back, so the list
                // holds exactly the search results.
                adapter.contacts.clear();
                adapter.contacts.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends further tag-search pages. PagingScrollListener stores this task in searchTask, so
     * onPause and refreshResults can cancel it too.
     */
    public final class LoadMoreTagsTask extends AsyncTask<Void, Void, List<User>> {

        @Override
        public final List<User> doInBackground(Void... params) {
            page++;
            loading.set(true);
            if (getContext() == null) return null;
            return SocialApi.searchUsersType2(requireContext(), query, page);
        }

        @Override
        public final void onPostExecute(List<User> list) {
            super.onPostExecute(list);
            loading.set(false);
            if (list == null || list.isEmpty()) {
                emptyPageCount++;
            } else {
                adapter.addContacts(list);
            }
        }
    }

    /** The form the navigator calls: shows this dialog. */
    public final void display(androidx.fragment.app.FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }
}
