/*
 * Lists users as tappable rows with a display name, an "@" handle, a photo loaded by Glide and a
 * verification badge. Callers fill the public users list, and onBindViewHolder fills a
 * UserTagViewHolder for each non-null User. It also sets a UserTagClickListener that receives the
 * holder, whose adapter field leads back here.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import app.feed2.UserTagClickListener;
import app.model2.MediaType;
import app.model2.User;
import app.utils.ViewUtils;

public final class UserTagAdapter extends RecyclerView.Adapter {

    /**
     * Callback given at construction; implementers receive a User through onUserClick.
     */
    public final UserClickListener listener;

    /**
     * Raw list read by getItemCount and onBindViewHolder; entries are cast to User and may be
     * null.
     */
    public final ArrayList users = new ArrayList();

    public interface UserClickListener {
        void onUserClick(User user);
    }

    public final class UserTagViewHolder extends RecyclerView.ViewHolder {
        /** The adapter that binds this row. */
        public final UserTagAdapter adapter = UserTagAdapter.this;
        public final Context context;
        public final TextView fullName;
        public final ImageView userImage;
        public final TextView userName;
        public final ImageView verifiedBadge;

        public UserTagViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.userName = (TextView) view.findViewById(R.id.textViewUserName);
            this.fullName = (TextView) view.findViewById(R.id.txtViewFullName);
            this.userImage = (ImageView) view.findViewById(R.id.imageViewUserImg);
            this.verifiedBadge = (ImageView) view.findViewById(R.id.vVerified);
        }
    }

    public UserTagAdapter(UserClickListener userClickListener) {
        this.listener = userClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserTagViewHolder userTagViewHolder = (UserTagViewHolder) holder;
        User user = (User) this.users.get(position);
        // Null entries are skipped without touching the row's views.
        if (user != null) {
            user.showVerifiedBadge(userTagViewHolder.context, userTagViewHolder.verifiedBadge);
            userTagViewHolder.fullName.setText(user.getDisplayName());
            TextView textView = userTagViewHolder.userName;
            MediaType.appendText(new StringBuilder("@"), user.userName, textView);
            // Glide loads user.photo center-cropped into the image view and shows the placeholder
            // drawable until the photo arrives. The casts are needed because RequestBuilder is
            // used as a raw type.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(userTagViewHolder.context).load(user.photo).centerCrop()).placeholder(R.drawable.ic_pic_placeholder);
            request.into(userTagViewHolder.userImage);
            userTagViewHolder.itemView.setOnClickListener(new UserTagClickListener(userTagViewHolder, user, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return new UserTagViewHolder(ViewUtils.inflateView(parent, R.layout.item_user_tag));
    }
}
