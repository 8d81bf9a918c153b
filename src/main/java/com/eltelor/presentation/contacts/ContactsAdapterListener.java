/*
 * Decides where a tapped contact leads: in chat mode, when the user does not hide activities, a
 * ConversationActivity opened with the user's public key; otherwise the user's source through
 * Navigator.
 */
package com.eltelor.presentation.contacts;

import android.content.Intent;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import java.util.Objects;

import app.model2.User;

import app.navigation.Navigator;

public final class ContactsAdapterListener implements ContactsAdapter.ContactListener {

    public final ContactsActivity activity;

    public ContactsAdapterListener(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactSelected(User user) {
        if (activity.isChat && !user.isHiddenActivities) {
            Intent intent = new Intent(Objects.requireNonNull(activity), ConversationActivity.class);
            intent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", user.publicKey);

            activity.startActivity(intent);
        } else Navigator.openSource(activity, user);
    }
}
