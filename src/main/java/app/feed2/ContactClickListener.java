package app.feed2;

import android.view.View;

import app.dialog.ContactAdapter;
import app.model2.User;

/**
 * Click dispatcher for contact rows: kind selects the action. Kind 1 ticks or unticks the tapped
 * contact of the tag-friends list and redraws the list, so the invite button shows the count.
 */
public final class ContactClickListener implements View.OnClickListener {
    public final Object holder;
    public final Object payload;
    public final int kind;

    public ContactClickListener(Object holder, Object payload, int kind) {
        this.holder = holder;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                ContactAdapter.ContactViewHolder contactHolder = (ContactAdapter.ContactViewHolder) holder;
                User contact = (User) payload;
                ContactAdapter adapter = contactHolder.adapter;
                if (adapter.selectedContacts.contains(contact)) {
                    adapter.selectedContacts.remove(contact);
                    contact.isSelected = false;
                } else {
                    adapter.selectedContacts.add(contact);
                    contact.isSelected = true;
                }
                contactHolder.updateCheck(contact);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
