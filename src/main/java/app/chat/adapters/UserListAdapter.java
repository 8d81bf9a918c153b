/*
 * Shows User rows in a RecyclerView with a name, a photo and an online indicator. It attaches a
 * ChatUserClickListener to each row only when a listener was supplied. getItemCount and
 * onBindViewHolder read the public items list directly. onCreateViewHolder inflates
 * item_conversations_user for every view type, and UserViewHolder caches its child views.
 */
package app.chat.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.chat.UsersHost;
import app.model.User;

import app.util2.ViewUtils;

import java.util.ArrayList;

import app.logging.Logger2;

import app.comment.ui.BindClickListener;

public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<User> items = new ArrayList<>();
    /**
     * Holds the UsersHost from the constructor. If this is null, rows are bound without a click
     * listener.
     */
    public final UserClickListener listener;


    public interface UserClickListener {
    }


    public UserListAdapter(UsersHost listener) {
        this.listener = listener;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int type) {
        View view = ViewUtils.inflate(parent, R.layout.item_conversations_user);
        return new UserViewHolder(view);
    }

    /**
     * Bind user view information to the adapter 
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates UserViewHolder instances.
        UserViewHolder vh = (UserViewHolder) holder;
        User user = items.get(position);
        // Logs the publicKey of each bound user. The entry must not be null, because its fields
        // are read without a check.
        Logger2.info("User: " + user.publicKey);

        vh.nameView.setText(user.getTrimmedName());
        RequestBuilder<?> request = Glide
                .with(vh.context).load(user.photo).d();
        request.h(R.drawable.ic_pic_placeholder)
                .into(vh.photoView);

        // The online dot is shown or hidden on every bind, so a recycled row never keeps a stale
        // state.
        if (user.isRecentlyActive()) {
            ViewUtils.show(vh.onlineView);
        } else {
            ViewUtils.hide(vh.onlineView);
        }

        // With a null listener the tap handling is skipped entirely.
        if (listener != null) {
            vh.itemView.setOnClickListener(new ChatUserClickListener(vh, user));
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }


    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView nameView;
        public final ImageView photoView;

        public final View onlineView;

        /**
         * Caches the context and the three child views once, when the holder is created.
         */
        public UserViewHolder(View view) {
            super(view);
            context = view.getContext();
            nameView = (TextView) view.findViewById(R.id.vTxtUserFullName);
            photoView = (ImageView) view.findViewById(R.id.vImgUserPhoto);
            onlineView = (View) view.findViewById(R.id.viewOnline);
        }
    }
}
