/*
 * Shows users as tag rows with an avatar, a trimmed full name and a user name. users starts empty
 * and this class never adds to it, so rows appear only after other code fills the list.
 * onCreateViewHolder inflates item_user_tag into a UserTagHolder, and onBindViewHolder fills the
 * row and sets its click listener.
 */
package app.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import app.model.User;
import app.click.NavigationClickListener;
import app.utils.ViewUtils;

import java.util.ArrayList;

public final class UserTagAdapter extends RecyclerView.Adapter {
    public final OnUserClickListener onUserClickListener;
    public final ArrayList<User> users = new ArrayList<>();

    public static interface OnUserClickListener {
        void onUserClick(User user);
    }

    public final class UserTagHolder extends RecyclerView.ViewHolder {
        /**
         * The row view's context, passed to Glide for the avatar load.
         */
        public final Context context;
        public final ImageView avatar;
        public final TextView fullName;
        public final TextView userName;
        // The list this row belongs to; the row's click goes to its listener.
        public final UserTagAdapter adapter = UserTagAdapter.this;

        public UserTagHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.userName = (TextView) view.findViewById(R.id.textViewUserName);
            this.fullName = (TextView) view.findViewById(R.id.txtViewFullName);
            this.avatar = (ImageView) view.findViewById(R.id.imageViewUserImg);
        }
    }

    public UserTagAdapter(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder returns a UserTagHolder for every view type.
        UserTagHolder userTagHolder = (UserTagHolder) holder;
        User user = this.users.get(i);

        userTagHolder.fullName.setText(user.getTrimmedName());

        userTagHolder.userName.setText(user.userName);

        // Loading into the same ImageView replaces any earlier Glide request for it, so a recycled
        // row won't show the previous user's avatar once loading finishes; the placeholder shows
        // until then.
        Glide.with(userTagHolder.context).load(user.photo).circleCrop().placeholder(R.drawable.ic_pic_placeholder).into(userTagHolder.avatar);

        // Each bind sets a new listener, so a recycled row navigates for the user now shown.
        userTagHolder.itemView.setOnClickListener(new NavigationClickListener(userTagHolder, user, 3));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int i) {
        // The view type is ignored: every row uses the same layout.
        return new UserTagHolder(ViewUtils.inflate(recyclerView, R.layout.item_user_tag));
    }
}
