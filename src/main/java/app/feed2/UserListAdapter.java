/*
 * Shows users as rows with a trimmed name, a Glide-loaded photo with a placeholder, and an online
 * marker that is visible only for recently active users. A row click goes to an
 * OptionClickListener carrying the holder, the user and the code 6. The picker passed to the
 * constructor is stored as the listener.
 */
package app.feed2;

import android.view.ViewGroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.model.User;

import java.util.ArrayList;

import app.utils.ViewUtils;

import app.comment.ui.OptionClickListener;

import app.profile2.UserPicker;

public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList items = new ArrayList();
    /**
     * The constructor stores a UserPicker here, so UserPicker has to be a UserPickerListener for
     * this to compile.
     */
    public final UserPickerListener listener;

    public interface UserPickerListener {
    }

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public final UserListAdapter adapter = UserListAdapter.this;
        public final Context context;
        public final TextView name;
        public final ImageView photo;
        public final View onlineIndicator;

        public UserViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.name = (TextView) view.findViewById(R.id.vTxtUserFullName);
            this.photo = (ImageView) view.findViewById(R.id.vImgUserPhoto);
            this.onlineIndicator = view.findViewById(R.id.viewOnline);
        }
    }

    public UserListAdapter(UserPicker userPicker) {
        this.listener = userPicker;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        return new UserViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_conversations_user));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        User user = (User) this.items.get(position);
        // A null user in the list leaves the recycled row exactly as it was last bound.
        if (user != null) {
            userViewHolder.name.setText(user.getTrimmedName());
            ((RequestBuilder) ((RequestBuilder) Glide.with(userViewHolder.context).load(user.photo).centerCrop()).placeholder(R.drawable.ic_pic_placeholder)).into(userViewHolder.photo);
            // Both branches set the marker's visibility, because a recycled row may still show the
            // previous user's state.
            if (user.isRecentlyActive()) {
                ViewUtils.show(userViewHolder.onlineIndicator);
            } else {
                ViewUtils.hide(userViewHolder.onlineIndicator);
            }
            userViewHolder.itemView.setOnClickListener(new OptionClickListener(userViewHolder, user, 6));
        }
    }
}
