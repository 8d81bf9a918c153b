/*
 * One click listener serves three unrelated clicks, chosen by type, with first and second holding
 * that case's objects. Type 0 opens billing for the viewer's own profile, and type 1 sends an
 * invite to a device contact. Every other value hands a reel holder and post to
 * ReelFollowRunnable. The constructor takes its arguments as (first, type, second), which differs
 * from the field order, and the casts in onClick must match what the creator stored for that type.
 */
package app.model2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.contacts.Contact;
import app.contacts.ContactResponse;
import logging.Logger2;
import app.navigation.Navigator;
import app.navigation.SignOutHelper;
import app.share.ShareHelper;
import app.ui.reels.ReelFollowRunnable;
import com.eltelor.R;
import com.eltelor.presentation.billing.BillingActivity;
import com.eltelor.presentation.contacts.ContactsActivity;
import com.eltelor.presentation.contacts.ContactsAdapter;
import com.eltelor.presentation.contacts.ContactsAdapterListener;
import com.eltelor.presentation.reels.ReelsAdapter;

public final class ActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object first;
    public final Object second;

    public ActionClickListener(Object first, int type, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View v) {
        // If first and second do not match the casts below, a ClassCastException is thrown. Only
        // case 1's contact lookup and share calls sit inside a try.
        switch (type) {
            case 0:
                UserProfile profileData = (UserProfile) first;
                Context context = (Context) second;

                User user = User.getCurrentUser(context);

                Logger2.log("displayVerification: " + profileData.id);

                // Billing opens only from an Activity context and only when the signed-in user
                // owns the profile; otherwise the click just logs.
                if (context instanceof Activity) {
                    if (user != null && user.userId == profileData.id) {
                        Navigator.startActivity((Activity) context, BillingActivity.class);
                    }
                }
                break;
            case 1:
                ContactsAdapter.ContactViewHolder holder = (ContactsAdapter.ContactViewHolder) first;
                ContactResponse contactResponse = (ContactResponse) second;
                ContactsAdapter.ContactListener listener = holder.adapter.listener;
                // The response id is a 1-based index into the activity's deviceContacts list, so
                // id 1 reads index 0; an id out of range throws and is logged below.
                int position = contactResponse.id;
                ContactsAdapterListener contactsListener = (ContactsAdapterListener) listener;
                try {
                    Contact contact = (Contact) contactsListener.activity.deviceContacts.get(position - 1);
                    String text = contactsListener.activity.getString(R.string.text_invite_share) + " https://links.example/invite";
                    // Phone wins over email: a contact with both gets an SMS, and a contact with
                    // neither gets nothing.
                    if (!contact.phone.isEmpty()) {
                        ContactsActivity activity = contactsListener.activity;
                        ShareHelper.sendSms(activity, text, contact.phone);
                    } else if (!contact.email.isEmpty()) {
                        ContactsActivity activity = contactsListener.activity;
                        ShareHelper.sendEmail(activity, text, contactsListener.activity.getString(R.string.text_invite_share), contact.email);
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
                break;
            default:
                ReelsAdapter.ReelViewHolder that = (ReelsAdapter.ReelViewHolder) first;
                Post reel = (Post) second;

                ReelsAdapter adapter = that.adapter;
                SignOutHelper.runIfSignedIn(adapter.activity, adapter.fragmentManager, new ReelFollowRunnable(that, reel));
                break;
        }
    }
}
