/*
 * Bottom sheet that shows a menu of actions for a profile and runs the network work behind two of
 * them. onCreate reads a ProfileSettings from the arguments, onViewCreated builds the item list
 * from those settings and the signed-in user and hands it to SheetMenuAdapter with a Logger2 bound
 * to this fragment, and onStart expands the sheet. The two inner AsyncTasks block or ignore the
 * user and report the user; each reads userProfile from the enclosing fragment at run time and
 * runs its Runnable only on certain result codes.
 */
package app.ui.profile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONObject;

import java.util.ArrayList;

import app.adapters.SheetMenuAdapter;
import app.api.SocialApi;
import app.core.ErrorLogger;
import app.core.JsonMapper;
import app.feed2.DeferredTaskRunnable;
import app.model2.ElteLorResponse;
import app.model2.MenuItem;
import app.model2.ReportAction;
import app.model2.User;
import app.net.ApiClient;
import app.signup.listeners.Logger2;
import app.ui.ResponseHelper;
import status.ResultCodes;

import com.eltelor.R;

public class ProfileMenuFragment extends BottomSheetDialogFragment {

    public final static int DEFAULT_MENU_TYPE = 0;

    public RecyclerView menuRecycler;

    /**
     * Null when no arguments were supplied; the menu then holds only share and cancel, and both
     * inner tasks need it set.
     */
    public ProfileSettings userProfile;

    /**
     * Receiver of menu choices; it may stay null, so callers check it before use, as
     * ActionRunnable does.
     */
    public ProfileMenuListener listener;


    public interface ProfileMenuListener {

        void onShare();

        void onReport();

        void onBlock();

        void onUnblock();

        void onInterested();

        void onCancel();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Normal dialog style with the bottom sheet theme
        if (FragmentManager.isLoggingEnabled(Log.DEBUG)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 0, 2132083511");
        }
        setStyle(STYLE_NORMAL, R.style.Widget_App_BottomSheetDialog);
        if (getArguments() != null) {
            // Read once here; the key must match the one the caller stored the ProfileSettings
            // under.
            userProfile = (ProfileSettings) getArguments().getSerializable("com.example.hmo.bns.KEY_USER_PROFILE_BUNDLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_dialog_menu, container, false);
        menuRecycler = root.findViewById(R.id.rvMenuChat);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Each MenuItem carries an action id: 3 share, 4 profile visibility, 5 activity
        // visibility, 0 report, 1 block or unblock, 2 interest, -1 cancel.
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(getString(R.string.share), 3, getString(R.string.menu_subtitle_share), R.drawable.ic_share));
        User user = User.getCurrentUser(requireActivity());
        if (userProfile != null) {
            // Owner entries need all four checks: mine, a signed-in user, a matching public key
            // and a badge type other than 1. A profile marked mine that fails any of the other
            // checks falls to the else branch, where !mine is false, so it gets no extra entries.
            if (userProfile.mine && user != null && userProfile.userId.equals(user.publicKey) && User.getBadgeType(requireActivity()) != 1) {
                // A public profile gets only the visibility entry; the activities toggle is
                // offered only on private profiles.
                if (userProfile.publicProfile) {
                    menuItems.add(new MenuItem(getString(R.string.menu_title_public_profile), 4, getString(R.string.menu_subtitle_public_profile), R.drawable.ic_lock_open));
                } else {
                    menuItems.add(new MenuItem(getString(R.string.menu_title_private_profile), 4, getString(R.string.menu_subtitle_private_profile), R.drawable.ic_lock));
                    if (userProfile.showActivities) {
                        menuItems.add(new MenuItem(getString(R.string.menu_title_show_activities_profile), 5, getString(R.string.menu_subtitle_show_activities_profile), R.drawable.ic_eye_on));
                    } else {
                        menuItems.add(new MenuItem(getString(R.string.menu_title_hidden_activities_profile), 5, getString(R.string.menu_subtitle_hidden_activities_profile), R.drawable.ic_eye_off));
                    }
                }
            } else {
                if (!userProfile.mine) {
                    menuItems.add(new MenuItem(getString(R.string.menu_title_report_profile), 0, getString(R.string.menu_subtitle_report_profile), R.drawable.ic_report));

                    // For another user's profile: not blocked and not interested gives share,
                    // report, block, not interested, cancel; blocked gives share, report, unblock,
                    // cancel.
                    if (userProfile.blocked) {
                        menuItems.add(new MenuItem(getString(R.string.menu_title_unblock_profile), 1, getString(R.string.menu_subtitle_unblock_profile), R.drawable.ic_unblock));
                    } else {
                        // An interested user gets the interest entry and no block entry.
                        if (userProfile.interested) {
                            menuItems.add(new MenuItem(getString(R.string.menu_title_intrested_profile), 2, getString(R.string.menu_subtitle_intrested_profile), R.drawable.ic_intrested));
                        } else {
                            menuItems.add(new MenuItem(getString(R.string.menu_title_block_profile), 1, getString(R.string.menu_subtitle_block_profile), R.drawable.ic_block));
                            menuItems.add(new MenuItem(getString(R.string.menu_title_notintrested_profile), 2, getString(R.string.menu_subtitle_notintrested_profile), R.drawable.ic_not_interested));
                        }
                    }
                }
            }
        }


        // Cancel is appended last in every case, so the list always holds at least share and
        // cancel.
        menuItems.add(new MenuItem(getString(R.string.menu_title_cancel), -1, getString(R.string.menu_subtitle_cancel), R.drawable.ic_cancel));

        Logger2 listener = new Logger2(this);
        SheetMenuAdapter adapter = new SheetMenuAdapter(menuItems, listener);
        menuRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        menuRecycler.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog view's parent is the container that carries the BottomSheetBehavior; forcing
        // the expanded state shows every item without a drag.
        BottomSheetBehavior<?> mBehavior = BottomSheetBehavior.from((View) requireView().getParent());
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

    }


    /**
     * Sends a block or ignore request for userProfile's user, passing target as the ReportAction,
     * and runs onDone on certain result codes.
     */
    public final class ProfileLoadTask extends AsyncTask<Void, Void, ElteLorResponse<Boolean>> {

        public final Runnable onDone;

        public final ReportAction target;

        public ProfileLoadTask(Runnable onDone, ReportAction target) {
            this.onDone = onDone;
            this.target = target;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse<Boolean> doInBackground(final Void... params) {
            // Runs off the main thread and needs userProfile set, since userId and userRole are
            // read from it.
            return SocialApi.blockOrIgnoreUser(getActivity(), userProfile.userId, userProfile.userRole, target);

        }

        @Override
        protected void onPostExecute(ElteLorResponse<Boolean> response) {
            super.onPostExecute(response);

            if (response != null) {
                int status = response.status;
                // onDone runs only for a non-null response with a non-zero raw status whose
                // ResultCodes ordinal is 0, 1 or 2; anything else ends silently.
                if (status != 0) {
                    switch (ResultCodes.ordinalOf(status)) {
                        case 0:
                            onDone.run();
                            break;
                        case 1:
                        case 2:
                            onDone.run();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Posts a report of userProfile's user with the chosen reason and runs onSuccess on certain
     * result codes.
     */
    public final class ReportUserTask extends AsyncTask<Void, Void, ElteLorResponse<Boolean>> {

        public final String reason;

        public final Runnable onSuccess;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ElteLorResponse<Boolean> doInBackground(final Void... params) {
            FragmentActivity context = getActivity();
            String why = reason;
            String he = userProfile.userId;
            ElteLorResponse<Boolean> response = new ElteLorResponse<>();
            String uri = ResponseHelper.buildUrl("https", "api.example", "data/social/v01/set_report_user.php");
            try {
                JSONObject data = new JSONObject();
                data.put("why", why);
                data.put("he", he);

                String serverResponse = ApiClient.request(context, uri, data, 15);

                // The reply string is parsed into JSON and mapped by JsonMapper; a network or
                // parse error lands in the catch.
                data = new JSONObject(serverResponse);
                response = JsonMapper.parseResponse(data);

            } catch (Exception e) {
                // The fallback keeps the fresh ElteLorResponse and sets only its raw status to 2.
                response.status = 2;
                e.printStackTrace();
            }

            // ErrorLogger.log runs after both success and failure.
            ErrorLogger.log(context, 23);
            return response;
        }

        @Override
        protected void onPostExecute(ElteLorResponse<Boolean> response) {
            super.onPostExecute(response);
            if (response != null) {
                int status = response.status;
                if (status != 0) {
                    // Unlike ProfileLoadTask, ordinal 1 does not run onSuccess here; only 0 and 2
                    // do. A caught exception leaves raw status 2, whose ordinal depends on
                    // ResultCodes.ordinalOf.
                    switch (ResultCodes.ordinalOf(status)) {
                        case 0, 2: {

                            onSuccess.run();
                            break;
                        }
                    }
                }
            }
        }

        public ReportUserTask(String reason, DeferredTaskRunnable onSuccess) {
            this.reason = reason;
            this.onSuccess = onSuccess;
        }
    }
}
