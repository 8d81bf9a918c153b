/*
 * Shows a bottom sheet where the user edits a username: the current name comes from the fragment
 * arguments, is copied into the text field once the views exist, and the sheet is forced fully
 * open on start. SaveUsernameTask posts the name to the server off the main thread. It copies the
 * name into the locally stored User unless the server answered with status 2. Back on the main
 * thread it either marks the field with the server's message or closes the sheet and hands the
 * name to the host through EditNameListener, which onAttach requires the host to implement.
 */
package com.eltelor.presentation.profile.user;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.net.ApiClient;
import com.eltelor.R;
import app.ui.ResponseHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import app.listeners2.ClickDispatcher;
import logging.Logger2;
import app.model.ElteLorResponse;
import app.model.User;
import parsers.ResponseParser;
import util.ResultCodes;

import java.util.Objects;

import org.json.JSONObject;

public class EditUsernameDialog extends BottomSheetDialogFragment {

    /**
     * Filled from the arguments in onCreate and read only in onViewCreated, so a name set after
     * the views exist does not reach the field.
     */
    public String username = "";
    public EditText usernameInput;
    public TextInputLayout usernameLayout;
    public View submitButton;

    /**
     * Set in onAttach from the host context; onPostExecute calls it after a successful save.
     */
    public EditNameListener listener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            username = getArguments().getString("com.example.hmo.bns.KEY_USER_NAME");
        }

    }


    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_username, container, false);
        ((Dialog) Objects.requireNonNull(getDialog())).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Both the sheet's own window (above) and the activity's window resize for the keyboard
        // instead of being covered by it; requireNonNull throws if getDialog returns null.
        requireActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        usernameLayout = view.findViewById(R.id.vInputUserName);

        usernameInput = usernameLayout.getEditText();

        submitButton = view.findViewById(R.id.vSubmit);

        usernameInput.setText(username);
        submitButton.setOnClickListener(new ClickDispatcher(3, this));

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (EditNameListener) context;
        } catch (ClassCastException exception) {
            // Rethrown with a message naming the context, so a host without EditNameListener fails
            // at attach time rather than when a save finishes.
            throw new ClassCastException(context + " must implement EditNameDialogListener");
        }
    }


    @Override
    public final void onStart() {
        super.onStart();
        // The fragment view's parent is the sheet container that carries the BottomSheetBehavior;
        // expanding it shows the whole form at once.
        View view = (View) requireView().getParent();
        BottomSheetBehavior.from(view).setState(BottomSheetBehavior.STATE_EXPANDED);

    }

    public final class SaveUsernameTask extends AsyncTask<Void, Void, ElteLorResponse> {

        /**
         * Shadows the dialog's username field, so the request and the listener callback both use
         * the name given to this task.
         */
        public final String username;

        public SaveUsernameTask(String username) {
            this.username = username;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public final ElteLorResponse doInBackground(Void... params) {
            FragmentActivity activity = getActivity();
            // Starts as an empty response, so a failure before parsing still returns an object
            // whose status the catch block can set.
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "data.service.example", "data/social/v01/set_update_username.php");
            try {
                JSONObject body = new JSONObject();
                body.put("username", username);
                // Blocks this worker thread until the reply arrives; a reply that is not JSON
                // makes the parse below throw, which ends in status 2.
                String result = ApiClient.post(activity, url, body, 10);
                response = ResponseParser.parseResponse(new JSONObject(result));
                // Keep the locally stored user in step unless the server reported an error
                User user = User.load(activity);
                if (user != null && response.status != 2) {
                    user.userName = username;
                    User.save(activity, user);
                }
            } catch (Exception e) {
                // Any exception, including one from loading or saving the User after a reply was
                // parsed, turns the result into status 2.
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public final void onPostExecute(ElteLorResponse data) {
            super.onPostExecute(data);

            // A null result, and also status 0, skips every branch and ends at the log call,
            // leaving the dialog open.
            if (data != null) {
                int status = data.status;
                if (status != 0) {
                    // 1 shows the server's message on the field; 0 and 2 close the dialog and report the name
                    int code = ResultCodes.indexOf(status);
                    if (code != 0) {
                        if (code == 1) {
                            usernameLayout.setError(data.message);
                            return;
                        }
                        if (code != 2) {
                            return;
                        }
                    }
                    dismiss();
                    listener.onUsernameSaved(username);
                    return;
                }
            }
            Logger2.log("data is null ");
        }
    }


    /** The username request under the name app.ui.listeners.ClickRouter uses: runs SaveUsernameTask. */
    public final class UpdateUsernameTask {
        public final String username;

        public UpdateUsernameTask(String username) {
            this.username = username;
        }

        public final void execute(Void... params) {
            // An AsyncTask instance can execute only once, so each call builds a fresh
            // SaveUsernameTask.
            new SaveUsernameTask(username).execute(params);
        }
    }

    public interface EditNameListener {
        void onUsernameSaved(String username);
    }
}
