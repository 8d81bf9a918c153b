/*
 * Lets the user pick friends from a paged, searchable list inside a full-screen dialog.
 * onCreateDialog wires the views, creates a ContactsAdapter and immediately runs RefreshTask for
 * the first page of the default list; startSearch later cancels whatever is running and picks
 * RefreshTask for a blank query or SearchTask for text. The four AsyncTasks share page, loading,
 * emptyPages and searchQuery: each increments page before fetching, sets loading while it runs and
 * clears it in onPostExecute. AppendPageTask and LoadPageTask add further pages, and selected
 * contacts survive a refresh because RefreshTask puts them back.
 */
package app.friends;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import api.SocialApi;

import app.comment.CommentBundle;
import app.comment2.MultiClickListener;
import app.dialog.BaseDialogFragment2;
import app.dialog.SleepModeClickListener;
import app.dispatch.ClickActionHandler;
import app.listeners2.ActionClickListener;
import app.model.User;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TagFriendsDialog extends BaseDialogFragment2{
    public static final int DEFAULT_MODE=0;
    public static final int DEFAULT_STATE=0;
    public CommentBundle comment;
    public Button inviteButton;
    public View closeView;
    public RecyclerView recyclerView;
    public ContactsAdapter adapter;
    /**
     * True from the start of a fetch until its result is delivered; every task clears it in
     * onPostExecute.
     */
    public final AtomicBoolean loading=new AtomicBoolean(false);
    /**
     * Index of the last page requested. It starts at -1 because every task increments it before
     * fetching, so the first request uses page 0 and the next append uses page 1.
     */
    public int page=-1;
    /**
     * Counts append fetches that returned nothing; reset to 0 by startSearch and by RefreshTask.
     */
    public int emptyPages=0;
    public AsyncTask searchTask;
    public AsyncTask refreshTask;
    public String searchQuery="";
    public ProgressBar progressBar;
    public View emptyView;
    public EditText searchInput;
    public TextInputLayout searchLayout;
    public View inviteContactsView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            comment=(CommentBundle)getArguments().getSerializable("com.example.hmo.bns.KEY_COMMENT_BUNDLE");
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle){
        Dialog dialog=new Dialog(requireContext());
        WindowManager.LayoutParams wmlp=new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.windowAnimations=R.style.DialogAnimation;
        dialog.getWindow().setAttributes(wmlp);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tag_friends);
        // Both dimensions match the parent, unlike the wrap-content height of the share and
        // success dialogs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.CENTER);
        inviteButton=dialog.findViewById(R.id.vInvite);
        closeView=dialog.findViewById(R.id.vClose);
        recyclerView=dialog.findViewById(R.id.rv);
        progressBar=dialog.findViewById(R.id.progressBar);
        emptyView=dialog.findViewById(R.id.vEmpty);
        searchLayout=dialog.findViewById(R.id.vInLayoutSearch);
        // getEditText returns null when the layout holds no EditText, in which case the listener
        // calls below throw.
        searchInput=searchLayout.getEditText();
        inviteContactsView=dialog.findViewById(R.id.vInviteContacts);
        dialog.setOnKeyListener(new BackKeyListener(this));
        inviteButton.setOnClickListener(new ClickActionHandler(5,this));
        closeView.setOnClickListener(new ActionClickListener(4,this));
        searchInput.setOnEditorActionListener(new KindedEditorActionListener(0,this));
        searchLayout.setEndIconOnClickListener(new SleepModeClickListener(3,this));
        searchInput.addTextChangedListener(new EmptyQueryWatcher(this));
        searchInput.addTextChangedListener(new QueryTextWatcher(this));
        inviteContactsView.setOnClickListener(new MultiClickListener(5,this));
        adapter=new ContactsAdapter(new InviteOwnerListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        // Registered before the first refresh starts, so the observer receives the notifications
        // of the initial load.
        adapter.registerAdapterDataObserver(new InviteCountObserver(this));
        // Loading begins as soon as the dialog is built; onDestroy cancels this task if the
        // fragment goes away first.
        refreshTask=new RefreshTask();
        refreshTask.execute(new Void[0]);
        return dialog;
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        if (searchTask!=null) {
            searchTask.cancel(true);
        }
        if (refreshTask!=null) {
            refreshTask.cancel(true);
        }
    }

    @Override
    public final void onResume(){
        super.onResume();
    }

    /** The search field's end icon: searches with the typed query, as the keyboard's search key. */
    public final void confirmSelection(){
        startSearch();
    }

    /**
     * Cancels both tasks first so an older, slower response cannot overwrite the new one, then
     * resets paging so the next fetch is page 0. A query that is blank after trimming falls back
     * to the default list: "  " runs RefreshTask, "ann" runs SearchTask.
     */
    public final void startSearch(){
        if (searchTask!=null) {
            searchTask.cancel(true);
        }
        if (refreshTask!=null) {
            refreshTask.cancel(true);
        }
        page=-1;
        emptyPages=0;
        searchQuery=searchInput.getText().toString().trim();
        AppUtils.hideKeyboardFrom(requireActivity(),searchInput);
        ViewUtils.hide(recyclerView);
        ViewUtils.show(progressBar);
        if (searchQuery.isEmpty()) {
            refreshTask=new RefreshTask();
            refreshTask.execute(new Void[0]);
        }
        else {
            searchTask=new SearchTask();
            searchTask.execute(new Void[0]);
        }
    }

    /**
     * Loads the default list through the search call with an empty string and the current query,
     * replacing the adapter contents.
     */
    public final class RefreshTask extends AsyncTask<Void,Void,List<User>>{

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the main thread before doInBackground, so resetting here makes
            // any refresh begin at page 0, even one not started by startSearch.
            page=-1;
            loading.set(false);
            emptyPages=0;
            ViewUtils.show(progressBar);
            ViewUtils.hide(recyclerView,emptyView);
        }

        @Override
        public final List<User> doInBackground(Void[] p1) {
            page++;
            loading.set(true);
            return SocialApi.searchUsersWithHe(page,getActivity(),"",searchQuery);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loading.set(false);
            ViewUtils.hide(progressBar,emptyView);
            // The list stays visible when the result is empty but some contacts are selected, so
            // the selected contacts are still listed.
            if ((users!=null && !users.isEmpty()) || !adapter.selectedContacts.isEmpty()) {
                ViewUtils.hide(emptyView);
                ViewUtils.show(recyclerView);
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                if (users!=null) {
                    adapter.addItems(users);
                }
                // Selected contacts missing from the result are put at the top
                for (int i=0;i<adapter.selectedContacts.size();i++) {
                    User user=adapter.selectedContacts.get(i);
                    if (!adapter.items.contains(user)) {
                        // Each missing contact goes to index 0, so the order flips: selected A and
                        // B, both absent from the result, end up as B, A, then the fetched users.
                        adapter.items.add(0,user);
                        adapter.notifyItemInserted(0);
                    }
                }
            }
            else {
                ViewUtils.hide(recyclerView);
                ViewUtils.show(emptyView);
            }
        }
    }

    /**
     * Fetches the next page of the default list and appends it; a null or empty page only
     * increments emptyPages and leaves the items unchanged.
     */
    public final class AppendPageTask extends AsyncTask<Void,Void,List<User>>{

        @Override
        public final List<User> doInBackground(Void... p1) {
            page++;
            loading.set(true);
            return SocialApi.searchUsersWithHe(page,getActivity(),"",searchQuery);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loading.set(false);
            if (users!=null && !users.isEmpty()) {
                adapter.addItems(users);
            }
            else {
                emptyPages++;
            }
        }
    }

    /**
     * Runs a text search; startSearch has already reset paging, so this fetches page 0 and
     * replaces all items. Selected contacts are not put back here.
     */
    public final class SearchTask extends AsyncTask<Void,Void,List<User>>{

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            ViewUtils.show(progressBar);
            ViewUtils.hide(recyclerView,emptyView);
        }

        @Override
        public final List<User> doInBackground(Void... p1) {
            page++;
            loading.set(true);
            return SocialApi.searchUsersType2(getContext(),searchQuery,page);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loading.set(false);
            ViewUtils.hide(progressBar,emptyView);
            ViewUtils.show(recyclerView);
            // A null or empty result hides the list but leaves the previous items in the adapter.
            if (users==null || users.isEmpty()) {
                ViewUtils.hide(recyclerView,progressBar);
                ViewUtils.show(emptyView);
            }
            else {
                adapter.items.clear();
                adapter.items.addAll(users);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Next page of the text search, using the same call as SearchTask and appending the way
     * AppendPageTask does.
     */
    public final class LoadPageTask extends AsyncTask<Void,Void,List<User>>{

        @Override
        public final List<User> doInBackground(Void... p1) {
            page++;
            loading.set(true);
            return SocialApi.searchUsersType2(getContext(),searchQuery,page);
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            loading.set(false);
            if (users!=null && !users.isEmpty()) {
                adapter.addItems(users);
            }
            else {
                emptyPages++;
            }
        }
    }
}
