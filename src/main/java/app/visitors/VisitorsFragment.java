/*
 * Full-screen dialog fragment that lists who visited the user's profile, fetched page by page.
 * onViewCreated wires a RecyclerView to a UserListAdapter2, shows the progress bar and starts
 * LoadVisitorsTask, and VisitorsScrollListener starts further tasks as the user scrolls.
 * loopIndex, loading and failureCount are shared state. onPreExecute advances the page index and
 * raises loading, and doInBackground posts that index to the server and parses the users.
 * onPostExecute appends the results or, on failure, counts it and steps the index back so the same
 * page is asked for again.
 */
package app.visitors;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.billing.TaskClickListener;
import app.core.JsonMapper;
import app.dialog2.AppDialogFragment;
import app.model2.User;
import app.net.ApiClient;
import app.search.UserListAdapter2;
import app.ui.ResponseHelper;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorsFragment extends AppDialogFragment {
    public static final int DEFAULT_STATE = 0;
    public View errorView;
    /**
     * Failed loads so far; the scroll listener starts new loads only while this is at most 3.
     */
    public int failureCount;
    /**
     * Set while a task is in flight; the scroll listener reads it so that it does not start a
     * second load.
     */
    public final AtomicBoolean loading;
    /**
     * Page last requested; it starts at -1 so the first onPreExecute makes it 0.
     */
    public int loopIndex;
    public UserListAdapter2 adapter;
    public View backButton;
    public View progressBar;
    public RecyclerView visitorList;

    public VisitorsFragment() {
        super();
        this.loading = new AtomicBoolean(false);
        this.loopIndex = -1;
        this.failureCount = 0;
    }

    // --- Lifecycle ---

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_visitures, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.visitorList = (RecyclerView) view.findViewById(R.id.rv);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.errorView = view.findViewById(R.id.vError);
        this.backButton = view.findViewById(R.id.vBack);

        // Init Adapter
        this.adapter = new UserListAdapter2(this.requireActivity(), this.getChildFragmentManager());
        
        this.getActivity();
        this.visitorList.setLayoutManager(new LinearLayoutManager(requireContext()));
        this.visitorList.setAdapter(this.adapter);
        
        // Add Listener
        this.visitorList.addOnScrollListener(new VisitorsScrollListener(this));
        
        // Back Button
        this.backButton.setOnClickListener(new TaskClickListener(5, this));
        
        // Prepare UI
        ViewUtils.hideViewsGone(this.visitorList);
        // The list stays hidden behind the progress bar until onPostExecute receives the first
        // successful page.
        ViewUtils.showViews(this.progressBar);
        
        // Load Initial Data
        this.loopIndex = -1;
        // Paging state is reset so a recreated view starts again from page 0 with no recorded
        // failures.
        this.failureCount = 0;
        this.loading.set(false);
        
        // The first page runs on the thread-pool executor; later pages from the scroll listener
        // use execute, the serial executor.
        new LoadVisitorsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Fullscreen logic
        if (this.getDialog() != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            this.getDialog().getWindow().setLayout(-1, -1);
        }
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.requireContext());
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.windowAnimations = R.style.Eltelor_DialogAnimation_SlideUpDown;
        dialog.getWindow().setAttributes(lp);
        // Transparent window background so only the fragment layout shows; the slide animation
        // comes from the copied layout params set above.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public final class LoadVisitorsTask extends AsyncTask<Void, Void, List<User>> {
        @Override
        public final List<User> doInBackground(Void... p1) {
            // Call API
            Context context = VisitorsFragment.this.getContext();
            // Read once, after onPreExecute has advanced it, and sent as the loop field; the first
            // request sends loop 0.
            final int loop = loopIndex;
            
            ArrayList<User> visitors = new ArrayList<>();
            String url = ResponseHelper.buildUrl("https", "read.service.example", "data/social/v01/get_who_visited_profile.php");
            
            try {
                JSONObject body = new JSONObject();
                body.put("loop", loop);
                
                String response = ApiClient.request(context, url, body, 5);
                
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    User user = JsonMapper.parseUser(array.getJSONObject(i));
                    // Entries that JsonMapper cannot turn into a User are skipped, and kept
                    // entries get userType 1.
                    if (user != null) {
                        user.userType = 1;
                        visitors.add(user);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, whether a network error, a non-array response or bad JSON,
                // yields null, which onPostExecute treats as a failed page.
                return null;
            }
            return visitors;
        }

        @Override
        public final void onPostExecute(List<User> users) {
            super.onPostExecute(users);
            ViewUtils.hideViewsGone(progressBar);
            // loading is cleared in both outcomes so the scroll listener can start the next or
            // repeated request.
            loading.set(false);
            
            if (users != null) {
                ViewUtils.hideViewsGone(errorView);
                ViewUtils.showViews(visitorList);
                // An empty page still shows the list and leaves the adapter's contents unchanged.
                adapter.appendUsers(users);
            } else {
                failureCount++;
                // Undoes onPreExecute's increment so the next task asks for the same page again: a
                // failure on page 2 leaves loopIndex at 1, and the next onPreExecute makes it 2
                // again.
                loopIndex--;
            }
        }
        
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the index and the flag are updated
            // before the worker reads loopIndex.
            loopIndex++;
            loading.set(true);
        }
    }
}
