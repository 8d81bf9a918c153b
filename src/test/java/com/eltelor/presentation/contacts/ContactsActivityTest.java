/*
 * Registers DeviceContacts as the device contacts provider, then walks from the home drawer to the
 * own profile and into ContactsActivity. The Google sign-in result is handed back through
 * receiveResult rather than run, and the test waits for the merged list. The contact whose e-mail
 * belongs to a member comes first as an app user with an open-profile button. The phone-only
 * contact gets an invite button that starts an SMS Intent to its number.
 */
package com.eltelor.presentation.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.AppHost;
import com.eltelor.R;
import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.contacts.ContactResponse;

/**
 * Job 34: from the own profile's invite button, the contacts screen signs in to Google, reads the
 * device's contacts and shows which of them use the app (get_users_app_install.php); the others
 * can be invited.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /**
     * Fresh backend per test method; it answers which contact addresses belong to members.
     */
    @Rule
    public final AppHost.Backend backend = new AppHost.Backend();

    @Test
    public void aContactWhoUsesTheAppIsListedFirstAndTheOtherIsInvitedBySms() throws Exception {
        // Registers the provider under ContactsContract.AUTHORITY before any screen opens, so
        // contacts queries resolve to DeviceContacts.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        HomeActivity home = AppHost.openHome(backend.server(), "ada@mail.example");

        // The drawer's first row (app.adapter.MenuItemClickListener kind 3, id 1): the own profile.
        Intent toProfile = AppHost.clickDrawerEntry(home, 1);
        ProfileUserActivity profile = Robolectric.buildActivity(ProfileUserActivity.class, toProfile).setup().get();
        // The invite button is awaited until visible, after the profile loads.
        AppHost.idleUntil(() -> profile.inviteButton.getVisibility() == View.VISIBLE);

        profile.inviteButton.performClick();
        Intent toContacts = shadowOf(profile).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), toContacts.getComponent().getClassName());
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, toContacts).setup().get();

        // Sync: the Google sign-in asks for the contact scopes; its account carries a server auth code.
        contacts.trySyncButton.performClick();
        // The shadow captures the sign-in request instead of launching it, and it must carry
        // request code 9001; receiveResult later routes the result by that same Intent.
        ShadowActivity.IntentForResult signIn = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        // The result carries, under googleSignInAccount and googleSignInStatus, an account with
        // e-mail and serverAuthCode and a success status.
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zab(
                        "{\"id\":\"1\",\"email\":\"ada@mail.example\",\"serverAuthCode\":\"auth-code\","
                                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"ada\",\"grantedScopes\":[]}"))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(contacts).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        // Waits for two items, the list shown and the progress bar hidden, since sync and loading
        // finish asynchronously.
        AppHost.idleUntil(() -> contacts.contactsAdapter.getItemCount() == 2
                && contacts.recyclerView.getVisibility() == View.VISIBLE && contacts.progressBar.getVisibility() != View.VISIBLE);

        // Bruno's address is a member's: he comes first, as a user of the app.
        ContactResponse bruno = (ContactResponse) contacts.contactsAdapter.items.get(0);
        // Item 0 is the e-mail contact matched to a member: exists is true and the user name comes
        // from the backend.
        assertTrue(bruno.exists);
        assertEquals("bruno", bruno.user.userName);
        ContactResponse dora = (ContactResponse) contacts.contactsAdapter.items.get(1);
        // Item 1, known only by phone, is not a member and keeps the name from the device
        // contacts.
        assertFalse(dora.exists);
        assertEquals("Dora Friend", dora.user.name);

        // Lays the list out so both row holders exist before they are read.
        RecyclerView list = contacts.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        ContactsAdapter.ContactViewHolder doraRow = (ContactsAdapter.ContactViewHolder) list.findViewHolderForAdapterPosition(1);
        // Non-members get the invite label; members get the open-profile label on the same button.
        assertEquals(contacts.getString(R.string.invite), doraRow.inviteButton.getText().toString());
        assertEquals(contacts.getString(R.string.open_profile),
                ((ContactsAdapter.ContactViewHolder) list.findViewHolderForAdapterPosition(0)).inviteButton.getText().toString());
        doraRow.inviteButton.performClick();
        Intent invite = shadowOf(contacts).getNextStartedActivity();
        // Inviting starts ACTION_SENDTO with smsto: followed by the phone number from the provider
        // row.
        assertEquals(Intent.ACTION_SENDTO, invite.getAction());
        assertEquals("smsto:+15550100", invite.getDataString());
    }

    /** The device's contacts provider: Bruno by e-mail, Dora by phone number only. */
    public static final class DeviceContacts extends ContentProvider {
        /**
         * Returning true reports the provider as ready to serve queries.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores every argument and returns the same four Data rows for any URI: contact id, MIME
         * type and DATA1, with contact 1 having a name and an e-mail, and contact 2 a name and a
         * phone.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor rows = new MatrixCursor(new String[]{ContactsContract.Data.CONTACT_ID,
                    ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1});
            rows.addRow(new Object[]{1L, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Bruno W."});
            rows.addRow(new Object[]{1L, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, "bruno@mail.example"});
            rows.addRow(new Object[]{2L, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Dora Friend"});
            rows.addRow(new Object[]{2L, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "+15550100"});
            return rows;
        }

        /**
         * The remaining operations do nothing: no type, no inserted URI, zero rows deleted or
         * updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
