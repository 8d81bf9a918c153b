/*
 * Adapter that shows a list of contacts in a RecyclerView, one row layout per contact. Each entry
 * in items is bound by onBindViewHolder to a ContactViewHolder, which fills in the name, the
 * username and a round photo. The row button depends on the entry: contacts without an app account
 * get an invite button. Contacts with an account get a filled button that opens a chat or a
 * profile, chosen by chatMode.
 */
package com.eltelor.presentation.contacts;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import app.contacts.ContactResponse;
import app.contacts.PostActionClickListener;
import app.contacts.PostClickListener;
import app.model2.ActionClickListener;

import app.utils.ViewUtils;

import resources.AppResources;

public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Raw list whose entries must all be ContactResponse objects, because onBindViewHolder casts
     * each one and any other type throws ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    /** The same list as items. */
    public final ArrayList contacts = items;
    public final ContactListener listener;
    /**
     * Chooses the label of the button for existing users: true shows open_chat, false shows
     * open_profile.
     */
    public final boolean chatMode;

    public int selectedPosition = 0;
    /** Rows of users who already use the app come first; this counts them. */
    public int existingCount = 0;

    public ContactsAdapter(ContactListener listener, boolean chatMode) {
        this.listener = listener;
        this.chatMode = chatMode;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one layout is inflated whatever viewType is, so every holder is a
        // ContactViewHolder.
        return new ContactViewHolder(ViewUtils.inflateView(parent, R.layout.item_contact_user));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final var item = (ContactResponse) items.get(position);
        if (holder instanceof ContactViewHolder viewHolder) {
            // Set values
            if (item.user != null) {
                if (item.user.name != null) {
                    // Builds the name with a badge at size 16; the LinkMovementMethod set next
                    // makes link spans in that text respond to taps.
                    viewHolder.fullNameView.setText(item.user.buildNameWithBadge(viewHolder.context, 16));
                    viewHolder.fullNameView.setMovementMethod(LinkMovementMethod.getInstance());
                    // An empty username hides the view as GONE, so no lone "@" is shown; otherwise
                    // it shows with an "@" prefix.
                    if (item.user.userName.isEmpty())
                        ViewUtils.hideViewsGone(viewHolder.userNameView);
                    else {
                        ViewUtils.showViews(viewHolder.userNameView);
                        viewHolder.userNameView.setText("@" + item.user.userName);
                    }
                    // Glide loads the photo cropped to a circle, with a placeholder while it
                    // loads; any exception is caught and ignored, so the row still binds.
                    try {
                        final var context = viewHolder.context;
                        RequestBuilder request = (RequestBuilder) Glide.with(context).load(item.user.photo).circleCrop();
                        ((RequestBuilder) request.placeholder(R.drawable.ic_pic_placeholder)).into(viewHolder.photoView);
                    } catch (Exception e) {
                    }
                }
            }

            // Set visibilities

            viewHolder.inviteButton.setBackgroundTintList(null);
            // Entries without an account get a transparent invite button whose tap goes to
            // ActionClickListener with code 1. The row's own click listener is cleared so that a
            // recycled row drops a listener from an earlier binding.
            if (!item.exists) {
                viewHolder.inviteButton.setText(R.string.invite);
                ViewUtils.showViews(viewHolder.inviteButton);
                viewHolder.inviteButton.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.inviteButton.setTextColor(AppResources.getColor(viewHolder.context, R.color.colorOnSurface));
                viewHolder.inviteButton.setOnClickListener((new ActionClickListener(viewHolder, 1, item)));
                viewHolder.itemView.setOnClickListener(null);
            } else {
                // Existing users get a primary-colored button with white text, and both the button
                // and the whole row get click listeners that carry the user and code 0.
                viewHolder.inviteButton.setBackgroundColor(AppResources.getColor(viewHolder.context, R.color.colorPrimary));
                viewHolder.inviteButton.setTextColor(AppResources.getColor(viewHolder.context, R.color.white));
                viewHolder.inviteButton.setOnClickListener(new PostClickListener(viewHolder, item.user, 0));
                viewHolder.itemView.setOnClickListener(new PostActionClickListener(viewHolder, item.user, 0));
                if (chatMode) {
                    viewHolder.inviteButton.setText(R.string.open_chat);
                    ViewUtils.showViews(viewHolder.inviteButton);
                } else {
                    viewHolder.inviteButton.setText(R.string.open_profile);
                    ViewUtils.showViews(viewHolder.inviteButton);
                }
            }
        }
    }

    public interface ContactListener {
        void onContactSelected(app.model2.User user);
    }

    /**
     * Declared as an inner class, so each holder reaches its enclosing adapter through the adapter
     * field.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        public final ContactsAdapter adapter = ContactsAdapter.this;

        public final Context context;
        public final TextView fullNameView, userNameView;
        public final ImageView photoView;
        public final MaterialButton inviteButton;
        public final View eltelorView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            // Child views are looked up once here, so each later bind reuses them without
            // searching the layout again.
            context = itemView.getContext();
            fullNameView = itemView.findViewById(R.id.vTxtFullName);
            userNameView = itemView.findViewById(R.id.vTxtUserName);
            photoView = itemView.findViewById(R.id.vImgPhoto);
            inviteButton = itemView.findViewById(R.id.vBtnInvite);
            eltelorView = itemView.findViewById(R.id.vEltelor);
        }
    }

}
