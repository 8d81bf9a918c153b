/*
 * Backs a vertical list of users where each row shows the trimmed name, a round photo loaded with
 * Glide and a check icon. Rows are read from items, which callers grow through addItems or edit
 * directly before notifying. selectedContacts holds the users counted as chosen, and updateCheck
 * consults it on every bind. The holder is an inner class so it can read the adapter's selection
 * without a reference being passed in.
 */
package app.friends;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.comment.ui.MultiClickListener;
import app.model.User;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Raw list; onBindViewHolder casts each entry to User, so anything else stored here fails only
     * when its row is bound.
     */
    public final ArrayList items=new ArrayList();
    public final ArrayList<User> selectedContacts=new ArrayList<>();
    /** The same list as selectedContacts. */
    public final ArrayList<User> selected=selectedContacts;
    public final ContactListener listener;

    public ContactsAdapter(InviteOwnerListener listener) {
        this.listener=listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup p1, int p2){
        return new ContactViewHolder(ViewUtils.inflate(p1,R.layout.item_contact));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        final ContactViewHolder cvh;
        User user;
        // Holders of any other type are returned unbound.
        if (!(holder instanceof ContactViewHolder)) {
            return;
        }
        cvh=(ContactViewHolder)holder;
        user=(User)items.get(position);
        cvh.nameView.setText(user.getTrimmedName());
        cvh.updateCheck(user);
        // A failure while starting the photo load is caught, so the row still gets its click
        // listener below.
        try {
            com.bumptech.glide.Glide.with(cvh.context).load(user.photo).circleCrop().placeholder(R.drawable.ic_pic_placeholder).into(cvh.photoView);
        } catch (Exception e) {
        }
        cvh.itemView.setOnClickListener(new MultiClickListener(cvh,user,3));
    }

    @Override
    public final int getItemCount(){
        return items.size();
    }

    /**
     * Appends and announces only the new range, starting at the old size: with 10 rows and 5
     * users, positions 10 to 14 are inserted. An empty list notifies a range of zero; a null list
     * makes addAll throw.
     */
    public final void addItems(List<User> users) {
        int current_size=items.size();
        items.addAll(users);
        notifyItemRangeInserted(current_size,users.size());
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder{
        public final ContactsAdapter adapter=ContactsAdapter.this;
        public static final int DEFAULT_MODE=0;
        public final Context context;
        public final TextView nameView;
        public final ImageView photoView;
        public final ImageView checkView;

        public ContactViewHolder(View itemView) {
            super(itemView);
            context=itemView.getContext();
            nameView=itemView.findViewById(R.id.vTxtUserFullName);
            photoView=itemView.findViewById(R.id.vImgUserPhoto);
            checkView=itemView.findViewById(R.id.vImgCheck);
        }

        public final void updateCheck(final User user) {
            // Shows the filled check when the user is flagged online or is in selectedContacts;
            // ArrayList.contains compares with User.equals, so an equal copy of a selected user
            // also counts.
            if (user.isOnline || selectedContacts.contains(user)) {
                checkView.setImageResource(R.drawable.ic_check_yes);
            }
            else {
                checkView.setImageResource(R.drawable.ic_check_no);
            }
        }
    }

    public interface ContactListener{
    }
}
