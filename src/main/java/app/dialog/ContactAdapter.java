/*
 * Shows a growing list of contacts in a RecyclerView, one row per User with a name, a round photo
 * and a check mark. addContacts appends users and tells the view that only the new range was
 * inserted. onCreateViewHolder inflates a row, and onBindViewHolder fills it from the user at that
 * position. A row is checked when the user's own isSelected flag is set or when the user is in
 * selectedContacts, a list the adapter owns. Each row's click listener gets the holder, which
 * carries a reference back to this adapter.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed2.ContactClickListener;
import com.bumptech.glide.Glide;
import app.model2.User;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

public final class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final ContactAdapter.ContactSelectListener listener;
   public final ArrayList contacts = new ArrayList<>();
   public final ArrayList<User> selectedContacts = new ArrayList<>();

   public ContactAdapter(ContactAdapter.ContactSelectListener picker) {
      this.listener = picker;
   }

   /**
    * The start position is read before addAll, so the inserted range begins at the old size. For
    * example, with 5 existing and 3 new users, positions 5 to 7 are notified. An empty list
    * notifies a range of length zero.
    */
   public final void addContacts(List<User> newContacts) {
      int start = this.contacts.size();
      this.contacts.addAll(newContacts);
      this.notifyItemRangeInserted(start, newContacts.size());
   }

   @Override
   public final int getItemCount() {
      return this.contacts.size();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      if(viewHolder instanceof ContactAdapter.ContactViewHolder) {
         ContactAdapter.ContactViewHolder holder = (ContactAdapter.ContactViewHolder)viewHolder;
         ArrayList items = this.contacts;
         // The list is raw, so this cast relies on every element being a User, which holds as long
         // as only addContacts fills the list.
         User contact = (User)items.get(position);
         String displayName = contact.getDisplayName();
         TextView nameView = holder.nameView;
         nameView.setText(displayName);
         // The check image is set on every bind because holders are reused across rows and would
         // otherwise keep the previous row's state.
         holder.updateCheck(contact);

         try {
            Glide.with(holder.context).load(contact.photo).circleCrop()
                  .placeholder(R.drawable.ic_pic_placeholder).into(holder.photoView);
         } catch (Exception ignored) {
            // A failed photo load leaves the view as it is.
         }

         // A new listener is made on each bind so the click acts on this row's current contact and
         // replaces the listener left from an earlier row.
         ContactClickListener clickListener = new ContactClickListener(holder, contact, 1);
         holder.itemView.setOnClickListener(clickListener);
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = ViewUtils.inflateView(parent, R.layout.item_contact);
      return new ContactAdapter.ContactViewHolder(itemView);
   }

   public final class ContactViewHolder extends RecyclerView.ViewHolder {
      // Owning adapter; the row click updates its selection.
      public final ContactAdapter adapter = ContactAdapter.this;
      public static final int ITEM_TYPE = 0;
      public final Context context;
      public final ImageView checkView;
      public final ImageView photoView;
      public final TextView nameView;

      public ContactViewHolder(View itemView) {
         super(itemView);
         Context itemContext = itemView.getContext();
         this.context = itemContext;
         int nameId = R.id.vTxtUserFullName;
         TextView name = (TextView)itemView.findViewById(nameId);
         this.nameView = name;
         int photoId = R.id.vImgUserPhoto;
         ImageView photo = (ImageView)itemView.findViewById(photoId);
         this.photoView = photo;
         int checkId = R.id.vImgCheck;
         ImageView check = (ImageView)itemView.findViewById(checkId);
         this.checkView = check;
      }

      /**
       * The selectedContacts lookup uses User.equals. A contact whose flag is false but which
       * equals a listed user still shows the checked image.
       */
      public final void updateCheck(User contact) {
         ImageView check;
         if(!contact.isSelected && !ContactAdapter.this.selectedContacts.contains(contact)) {
            check = this.checkView;
            int uncheckedRes = R.drawable.ic_check_no;
            check.setImageResource(uncheckedRes);
         } else {
            check = this.checkView;
            int checkedRes = R.drawable.ic_check_yes;
            check.setImageResource(checkedRes);
         }
      }
   }

   public interface ContactSelectListener {
   }
}
