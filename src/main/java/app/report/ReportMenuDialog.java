/*
 * Presents a bottom sheet of actions about another user's profile and sends requests about that
 * user to the server. newInstance stores the source id, public key and the blocked and
 * not-interested flags in the fragment arguments, and onCreate copies them back into fields before
 * the view is built. onViewCreated builds the menu entries from those flags and hands them to a
 * SheetMenuAdapter together with a MultiCallback that wraps this fragment. ActionTask passes a
 * ReportAction to SocialApi.setBlockIgnoreUser, and ReportUserTask posts a report with a reason.
 * Both run off the main thread and afterwards run their Runnable only for some result statuses.
 */
package app.report;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import app.ui.UrlBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.net.ApiClient;
import api.SocialApi;

import app.adapter.SheetMenuAdapter;
import app.click.ActionRunnable;
import app.analytics.ActivityLogger;
import app.model.ElteLorResponse;
import app.model.MenuItem;
import app.model.ReportAction;
import app.parser.ResponseParser;
import app.postdetail.MultiCallback;
import status.ResultCodes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReportMenuDialog extends BottomSheetDialogFragment {
    public static final int DEFAULT_STYLE = 0;
    /**
     * sourceId and userPublicKey keep these defaults only when the fragment has no arguments.
     */
    public int sourceId = 0;
    public String userPublicKey = "";
    public boolean blocked, notInterested;
    public RecyclerView menuList;
    public MenuActions actions;

    /**
     * Values go into the arguments Bundle rather than fields so that Android restores them when it
     * recreates the fragment; the keys must match the ones read in onCreate.
     */
    public static ReportMenuDialog newInstance(int sourceId, String userPublicKey, boolean blocked, boolean notInterested) {
        ReportMenuDialog fragment = new ReportMenuDialog();
        Bundle args = new Bundle();
        args.putInt("com.example.hmo.bns.KEY_SOURCE_ID", sourceId);
        args.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", userPublicKey);
        args.putBoolean("com.example.hmo.bns.KEY_BLOCKED", blocked);
        args.putBoolean("com.example.hmo.bns.KEY_NOT_INTERESTED", notInterested);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // style and theme are set directly on the dialog fields
        if (FragmentManager.isLoggingEnabled(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 2132017966");
        }
        // setStyle takes effect only before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(0, R.style.Widget_App_BottomSheetDialog);

        Bundle arguments = getArguments();
        if (arguments != null) {
            sourceId = arguments.getInt("com.example.hmo.bns.KEY_SOURCE_ID");
            // Bundle.getString returns null when the key is absent, which would replace the empty
            // default.
            userPublicKey = arguments.getString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY");
            blocked = arguments.getBoolean("com.example.hmo.bns.KEY_BLOCKED");
            notInterested = arguments.getBoolean("com.example.hmo.bns.KEY_NOT_INTERESTED");
        }
}

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View root = inflater.inflate(R.layout.fragment_dialog_menu ,container, false);
        menuList = root.findViewById(R.id.rvMenuChat);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each MenuItem carries an integer id after its subtitle: 0 for report, 1 for block or
        // unblock, 2 for not interested or interested, 3 for share and -1 for cancel.
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(getString(R.string.menu_title_report_profile), getString(R.string.menu_subtitle_report_profile), 0, R.drawable.ic_report));
        // blocked takes precedence over notInterested. With blocked true the list is report,
        // unblock, share, cancel (four entries); with both flags false it is report, block, not
        // interested, share, cancel (five).
        if(blocked) menuItems.add(new MenuItem(getString(R.string.menu_title_unblock_profile), getString(R.string.menu_subtitle_unblock_profile), 1, R.drawable.ic_unblock)); // desbloquear
        else if(notInterested) menuItems.add(new MenuItem(getString(R.string.menu_title_intrested_profile), getString(R.string.menu_subtitle_intrested_profile), 2, R.drawable.ic_intrested)); // interesado
        else{
            menuItems.add(new MenuItem(getString(R.string.menu_title_block_profile), getString(R.string.menu_subtitle_block_profile), 1, R.drawable.ic_block)); // bloquear
            menuItems.add(new MenuItem(getString(R.string.menu_title_notintrested_profile), getString(R.string.menu_subtitle_notintrested_profile), 2, R.drawable.ic_not_interested)); // no interesado
        }
        menuItems.add(new MenuItem(getString(R.string.share), getString(R.string.menu_subtitle_share), 3, R.drawable.ic_share)); // compartir
        menuItems.add(new MenuItem(getString(R.string.menu_title_cancel), getString(R.string.menu_subtitle_cancel), -1, R.drawable.ic_cancel));

        // Menu taps reach this fragment through the MultiCallback given to the adapter.
        MultiCallback callback = new MultiCallback(this);
        SheetMenuAdapter adapter = new SheetMenuAdapter(menuItems, callback);


        // menuList was looked up in onCreateView, which runs before onViewCreated, so it is set
        // here.
        menuList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        menuList.setAdapter(adapter);
    }

    public interface MenuActions{
        void onReport();
        void onBlock();
        void onNotInterested();
        void onShare();
    }

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) requireView().getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    public final class ActionTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Runnable onDone;
        public final ReportAction request;

        public ActionTask(Runnable onDone, ReportAction request) {
            this.onDone = onDone;
            this.request = request;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {
            // Runs on a background thread with the key and source id read from the arguments, plus
            // the ReportAction given to the constructor.
            return SocialApi.setBlockIgnoreUser(getActivity(), userPublicKey, sourceId, request);
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            // A null response or a status of 0 skips the callback. Otherwise onDone runs only when
            // ResultCodes.ordinal of the status is 0, 1 or 2.
            if (response != null && response.status != 0) {
                switch (ResultCodes.ordinal(response.status)){
                    case 0:
                        // runs onDone once, then stops
                        onDone.run();
                        break;
                    case 1:
                    case 2:
                        onDone.run();
                }
            }
        }
    }

    public final class ReportUserTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final Runnable onDone;
        public final String reason;

        public ReportUserTask(String reason, ActionRunnable onDone) {
            this.reason = reason;
            this.onDone = onDone;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {
            FragmentActivity activity = getActivity();
            String why = reason;
            String he = userPublicKey;
            ElteLorResponse response = new ElteLorResponse<>();
            // Builds the request here rather than through SocialApi: an https URL, and a JSON body
            // with the reason under "why" and the user's public key under "he", posted through
            // ApiClient.
            String url = UrlBuilder.build("https", "api.service.example", "data/social/v01/set_report_user.php");
            try {
                JSONObject object = new JSONObject();
                object.put("why", why);
                object.put("he", he);
                String body = ApiClient.post(activity, url, object, 5);
                response = ResponseParser.parse(new JSONObject(body));
            } catch (Exception e) {
                // Any failure, in posting or in parsing the reply, leaves the freshly created
                // response with status 2, so onPostExecute still receives a non-null result.
                response.status = 2;
                e.printStackTrace();
            }
            // The activity log entry is written whether the request succeeded or failed.
            ActivityLogger.log(activity, 23);
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
            if (response != null && response.status != 0) {
                // Unlike ActionTask, onDone runs only for ordinals 0 and 2; ordinal 1 and any
                // other value do nothing.
                switch (ResultCodes.ordinal(response.status)){
                    case 0:
                    case 2:
                        onDone.run();
                }
            }
        }
    }

}
