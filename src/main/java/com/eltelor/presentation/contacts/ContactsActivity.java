/*
 * Lets the user sign in with Google, read their Google contacts and learn which of them the app's
 * server knows, listing the results in a RecyclerView. startGoogleSignIn launches sign-in with
 * request code 9001; onActivityResult hands the account to SignInLoadTask, which trades the server
 * auth code for a token, reads the People API connections and fills deviceContacts and
 * pendingContacts. ContactsLookupTask then drains pendingContacts in small batches, posts each
 * batch to the server and inserts the replies into contactsAdapter, restarting itself until a pass
 * yields null. Both tasks share these lists and the adapter's existingCount with the activity.
 */
package com.eltelor.presentation.contacts;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.api.client.auth.oauth2.ClientParametersAuthentication;

import app.callbacks.ContactsCallbacks;


import com.eltelor.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import constants.ConstantsList;

import app.contacts.Contact;
import app.contacts.ContactRequest;
import app.contacts.ContactResponse;
import app.contacts.NavigationClickListener;
import app.contacts.SelectionClickListener;

import app.core.JsonMapper;

import app.dialog2.RecentClickListener;

import com.google.android.gms.common.api.ApiException;

import com.google.api.client.http.javanet.NetHttpTransport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import com.google.api.client.json.gson.GsonFactory;

import listeners.LoadContactsClickListener;
import listeners.TrySyncClickListener;

import logging.Logger2;

import app.model2.ElteLorResponse;
import app.model2.LayoutUtils;
import app.model2.User;

import app.navigation.Navigator;

import app.net.ApiClient;

import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.api.services.people.v1.PeopleService;
import com.google.api.services.people.v1.model.ListConnectionsResponse;
import com.google.api.services.people.v1.model.Person;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.ui.BaseActivity;
import app.ui.ResponseHelper;

import app.utils.ViewUtils;

public class ContactsActivity extends BaseActivity {

    /**
     * Used together with transport by the token request, the credential and the People service, so
     * every Google call shares one JSON factory and HTTP transport.
     */
    public static final GsonFactory JSON_FACTORY = GsonFactory.getDefaultInstance();
    public final NetHttpTransport transport = new NetHttpTransport();
    /**
     * Contacts read from Google in connection order; a contact's 1-based id is its position here,
     * which ContactsLookupTask relies on to fill responses that carry no user.
     */
    public final ArrayList deviceContacts = new ArrayList<>();
    /**
     * Contacts not yet sent to the server; ContactsLookupTask removes entries as it builds each
     * batch.
     */
    public final ArrayList pendingContacts = new ArrayList<>();
    /**
     * The batch of the current lookup pass, replaced on each pass and set to null once no contacts
     * remain.
     */
    public List<ContactRequest> contactRequests = new ArrayList<>();
    public ContactsAdapter contactsAdapter;
    public View landingView;
    public View noDataView;
    public View backButton;
    public RecyclerView recyclerView;
    public View shareView;
    public View shareButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public View trySyncButton;
    public View loadContactsButton;
    /**
     * Read from the intent in onCreate and passed to the adapter; ContactsAdapterListener opens a
     * conversation instead of the user's source when it is set.
     */
    public boolean isChat = false;

    /**
     * Requesting a server auth code, not only an ID token, is what lets SignInLoadTask exchange it
     * for an access token usable with the People API; the extra scopes cover reading contacts,
     * e-mail addresses and phone numbers. The result comes back to onActivityResult, which matches
     * the same 9001 request code.
     */
    @SuppressWarnings("deprecation")
    public final void startGoogleSignIn() {
        Logger2.info("startGoogleSignIn");

        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();
        builder.requestId();

        // request a server auth code for the web client
        String serverClientId = getString(R.string.default_web_client_id);
        builder.requestServerAuthCode(serverClientId, false);

        Scope scope = new Scope("https://www.googleapis.com/auth/plus.login");
        Scope[] scopes = {new Scope("https://www.googleapis.com/auth/contacts.readonly"),
                new Scope("https://www.googleapis.com/auth/user.emails.read"),
                new Scope("https://www.googleapis.com/auth/userinfo.email"),
                new Scope("https://www.googleapis.com/auth/user.phonenumbers.read")};
        builder.requestScopes(scope, scopes);
        builder.requestProfile();

        GoogleSignInOptions googleSignInOptions = builder.build();

        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);

        startActivityForResult(googleSignInClient.getSignInIntent(), 9001);
    }

    @SuppressLint("CutPasteId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        // The chat flag must be read before the adapter is built, since the adapter receives it at
        // construction.
        isChat = getIntent().getBooleanExtra("com.example.hmo.bns.KEY_CONTACT_IS_CHAT", false);

        recyclerView = findViewById(R.id.rv);
        backButton = findViewById(R.id.vBack);
        noDataView = findViewById(R.id.vNoData);
        landingView = findViewById(R.id.vLanding);
        progressBar = findViewById(R.id.vProgressBar);
        loadContactsButton = findViewById(R.id.vBtnLoadContacts);
        shareView = findViewById(R.id.vShare);
        shareButton = findViewById(R.id.vBtnShare);
        swipeRefresh = findViewById(R.id.swipe);
        trySyncButton = findViewById(R.id.vBtnTrySync);

        contactsAdapter = new ContactsAdapter(new ContactsAdapterListener(this), isChat);

        LayoutUtils.setLinearLayoutManager(LinearLayoutManager.VERTICAL, recyclerView);
        recyclerView.setAdapter(contactsAdapter);
        swipeRefresh.setOnRefreshListener(new ContactsCallbacks(this));
        shareButton.setOnClickListener(new RecentClickListener(1, this));
        shareView.setOnClickListener(new SelectionClickListener(0, this));
        backButton.setOnClickListener(new NavigationClickListener(0, this));
        loadContactsButton.setOnClickListener(new LoadContactsClickListener(1, this));
        trySyncButton.setOnClickListener(new TrySyncClickListener(1, this));

        showLoadingState();
    }

    /**
     * Resets the screen and the shared contact lists: the sync button is hidden when the user has
     * no keys, the three content views are hidden, and the method ends with the progress bar
     * hidden, the no-data view shown and the load-contacts button hidden.
     */
    public final void showLoadingState() {
        if(!User.hasKeys(this)) ViewUtils.hideViewsGone(trySyncButton);

        ViewUtils.showViews(progressBar);

        ViewUtils.hideViewsGone(landingView, noDataView, recyclerView);

        deviceContacts.clear();
        pendingContacts.clear();
        contactRequests = new ArrayList<>();

        ViewUtils.hideViewsGone(progressBar);

        ViewUtils.showViews(noDataView);

        ViewUtils.hideViewsGone(loadContactsButton);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request started by startGoogleSignIn is handled; getResult throws
        // ApiException when sign-in failed, and the catch leaves the screen in the no-data state.
        if (requestCode == 9001) {
            try {
                Logger2.debug("onGoogleSignInResult");

                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);

                new SignInLoadTask(account).execute();
            } catch (Exception e) {

                ViewUtils.hideViewsGone(progressBar);
                ViewUtils.showViews(noDataView);

                Logger2.error(e);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        Navigator.applySlideOutTransition(this);
    }

    /**
     * Runs the Google part of loading: clears the screen and lists on the UI thread, then on a
     * background thread turns the account's server auth code into credentials and reads the user's
     * connections, returning an ElteLorResponse whose status is 1 on success and 2 on any
     * exception.
     */
    @SuppressLint("StaticFieldLeak")
    public final class SignInLoadTask extends AsyncTask {

        public final GoogleSignInAccount account;

        public SignInLoadTask(GoogleSignInAccount account) {
            this.account = account;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            ViewUtils.hideViewsGone(landingView, recyclerView, noDataView);

            ViewUtils.showViews(progressBar);

            // Resetting existingCount together with the items empties the top block of existing
            // users, so ContactsLookupTask inserts them from index 0 again.
            contactsAdapter.existingCount = 0;

            contactsAdapter.items.clear();

            contactsAdapter.notifyDataSetChanged();

            pendingContacts.clear();
            deviceContacts.clear();
        }

        @Override
        public final Object doInBackground(Object[] objects) {

            ElteLorResponse<ArrayList<Contact>> elteLorResponse = new ElteLorResponse<>();

            try {

                // The client id and secret must belong to the same web client requested in
                // startGoogleSignIn, since the auth code was issued for it; the redirect URI is
                // passed as empty.
                GoogleTokenResponse tokenResult = new GoogleAuthorizationCodeTokenRequest(transport, JSON_FACTORY,
                        getString(R.string.default_web_client_id),
                        getString(R.string.clientSecret), account.getServerAuthCode(), "").execute();

                GoogleCredential.Builder credentialBuilder = new GoogleCredential.Builder();
                credentialBuilder.clientAuthentication = new ClientParametersAuthentication(getString(R.string.default_web_client_id), getString(R.string.clientSecret));
                credentialBuilder.transport = transport;
                credentialBuilder.jsonFactory = JSON_FACTORY;

                GoogleCredential credential = credentialBuilder.build();
                credential.setFromTokenResponse(tokenResult);

                PeopleService.Builder peopleBuilder = new PeopleService.Builder(transport, JSON_FACTORY, credential);
                peopleBuilder.applicationName = getString(R.string.app_name);

                PeopleService people = peopleBuilder.build();
                PeopleService.People peopleResource = people.people();
                PeopleService.People.Connections connections = peopleResource.connections();

                // A single list call is made and no page token is followed, so only the
                // connections in that one response become contacts.
                ListConnectionsResponse connectionsResponse = connections.list("people/me").setPersonFields("names,emailAddresses,phoneNumbers").execute();

                // Each connection becomes a device contact with its first name, e-mail address and phone number.
                ArrayList<Contact> contacts = new ArrayList<>();
                if (connectionsResponse.getConnections() != null) for (Person person : connectionsResponse.getConnections()) {
                    Contact contact = new Contact();
                    // Ids count from 1 in connection order, so the third connection gets id 3 and
                    // sits at index 2 of deviceContacts; name, e-mail and phone each take only the
                    // first entry and keep Contact's defaults when the person has none.
                    contact.id = contacts.size() + 1;
                    if (person.getNames() != null) contact.fullName = person.getNames().get(0).getDisplayName();
                    if (person.getEmailAddresses() != null) contact.email = person.getEmailAddresses().get(0).getValue();
                    if (person.getPhoneNumbers() != null) contact.phone = person.getPhoneNumbers().get(0).getValue();
                    contacts.add(contact);
                }
                elteLorResponse.data = contacts;
                elteLorResponse.status = 1;
                return elteLorResponse;

            } catch (Exception ex) {

                elteLorResponse.status = 2;

                ex.printStackTrace();

                return elteLorResponse;
            }
        }

        @Override
        public final void onPostExecute(Object o) {
            ElteLorResponse response = (ElteLorResponse) o;

            super.onPostExecute(response);

            // status 0 means no status was set
            if (response != null && response.status != 0) switch (ConstantsList.toIndex(response.status)) {
                case 0:
                case 2:

                    deviceContacts.addAll((Collection) response.data);
                    pendingContacts.addAll((Collection) response.data);

                    new ContactsLookupTask().execute();
                    break;

                case 1:

                    ViewUtils.hideViewsGone(noDataView, progressBar, recyclerView);
                    ViewUtils.showViews(landingView);
                    break;
            }
        }

    }

    /**
     * Sends one batch of pending contacts to the server per run and chains a new run from
     * onPostExecute, so batches are processed one after another until doInBackground returns null,
     * either because pendingContacts is empty or because the request or parsing threw.
     */
    @SuppressLint("StaticFieldLeak")
    public final class ContactsLookupTask extends AsyncTask {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();

            if (contactRequests != null) {

                contactRequests.clear();
            }
        }

        @Override
        public final Object doInBackground(Object[] objects) {

            ArrayList<ContactRequest> requests = new ArrayList<>();

            if (!pendingContacts.isEmpty()) {

                // at most five pending contacts are taken per pass
                int count = Math.min(pendingContacts.size(), 5);

                // Each step removes the entry it reads, so the list shrinks during the loop and
                // the size check keeps the index in range; every removed contact's id and e-mail
                // become one request.
                for (int i = 0; i < count; i++) {

                    if (i < pendingContacts.size()) {

                        Contact contact = (Contact) pendingContacts.get(i);
                        pendingContacts.remove(i);

                        ContactRequest request = new ContactRequest();

                        try {
                            request.id = contact.id;
                            request.email = contact.email;
                            requests.add(request);
                        } catch (Exception e) {
                            Logger2.warn(e);
                        }
                    }
                }

                Logger2.debug("contactsList: %s", requests);
            } else {

                // A null batch is what ends the chain: doInBackground returns null and
                // onPostExecute shows the final view.
                requests = null;
            }

            contactRequests = requests;

            if (contactRequests != null) {

                List<ContactResponse> usersDataList = new ArrayList<>();

                String getInstalledMembersPoint = ResponseHelper.
                        buildUrl("https",
                                "api.contacts.example", "data/social/v01/get_users_app_install.php");


                try {

                    JSONArray array = new JSONArray();

                    for (ContactRequest request : contactRequests) {

                        if (request != null) {

                            JSONObject object = new JSONObject();

                            object.put("id", request.id);
                            object.put("email", request.email);
                            array.put(object);
                        }
                    }

                    JSONObject dataObject = new JSONObject();

                    // The batch goes as one string field holding the array's JSON text, with one
                    // object of id and email per contact.
                    dataObject.put("loaded_users_to_check", array.toString());

                    String response = ApiClient.request(ContactsActivity.this, getInstalledMembersPoint, dataObject, 10);

                    // The reply must be a JSON array; entries without a nonzero id are skipped,
                    // matched users get userType 1, and a missing is_exist makes getBoolean throw,
                    // which ends the pass with null. An empty array still returns an empty list,
                    // so the chain goes on.
                    JSONArray jsoItems = new JSONArray(response);

                    for (int i = 0; i < jsoItems.length(); i++) {

                        JSONObject contactJsonObject = jsoItems.optJSONObject(i);

                        if (contactJsonObject != null && contactJsonObject.optInt("id", 0) != 0) {

                            JSONObject userJsonObject = contactJsonObject.optJSONObject("user");

                            User user = JsonMapper.parseUser(userJsonObject);

                            if (user != null) user.userType = 1;

                            ContactResponse contactResponse = new ContactResponse();

                            contactResponse.id = contactJsonObject.optInt("id");
                            contactResponse.exists = contactJsonObject.getBoolean("is_exist");
                            contactResponse.user = user;

                            usersDataList.add(contactResponse);
                        }
                    }

                    return usersDataList;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                return null;
            }

            return null;
        }

        @Override
        public final void onPostExecute(Object o) {

            List<ContactResponse> responses = (List<ContactResponse>) o;

            super.onPostExecute(responses);

            if (responses != null) {

                // The list is shown as soon as earlier batches have produced items; the first
                // non-empty batch becomes visible only on the following pass or at the end.
                if (contactsAdapter.getItemCount() > 0) {

                    ViewUtils.hideViewsGone(progressBar, landingView, noDataView);

                    ViewUtils.showViews(recyclerView);
                }

                // responses without a user are filled from the device contact at the same (1-based) position
                for (ContactResponse r : responses) {

                    // Example: with four device contacts a response with id 4 reads index 3, while
                    // id 5 fails 5 > 5 and stops filling for the rest of this batch. A contact
                    // with an empty e-mail shows its phone number instead.
                    if (r.user == null)
                        if (deviceContacts.size() + 1 > r.id) {

                            Contact contact = (Contact) deviceContacts.get(r.id - 1);

                            User user = new User();

                            user.name = contact.fullName;
                            user.photo = null;
                            user.email = contact.email;

                            if (user.email.isEmpty())
                                user.email = contact.phone;

                            r.user = user;

                        } else break;
                }

                // users that already exist go to the top, the rest are appended
                try {
                    // existingCount marks the end of the top block: with existingCount 2 and five
                    // items, an existing user goes in at index 2 and the count becomes 3, while a
                    // new one is appended at index 5. Responses still without a user are not
                    // added.
                    for (ContactResponse r : responses) {
                        if (r.user != null) {
                            if (r.exists) {
                                contactsAdapter.items.add(contactsAdapter.existingCount, r);
                                contactsAdapter.notifyItemInserted(contactsAdapter.existingCount);
                                contactsAdapter.existingCount++;
                                continue;
                            }
                            contactsAdapter.items.add(r);
                            contactsAdapter.notifyItemInserted(contactsAdapter.items.size() - 1);
                        }
                    }
                } catch (Exception e) {
                    // insertion errors are ignored
                }

                // Starting the next pass only here keeps passes sequential, since each one reads
                // what the previous one left in pendingContacts.
                new ContactsLookupTask().execute();
            } else {

                if (contactsAdapter.getItemCount() == 0) {

                    ViewUtils.hideViewsGone(progressBar, landingView, recyclerView);

                    ViewUtils.showViews(noDataView);
                } else {

                    ViewUtils.hideViewsGone(progressBar, landingView, noDataView);

                    ViewUtils.showViews(recyclerView);
                }
            }
        }
    }
}
