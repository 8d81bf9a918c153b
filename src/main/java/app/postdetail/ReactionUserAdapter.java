/*
 * Shows one round user photo per entry in a RecyclerView. onCreateViewHolder inflates a photo
 * item, and onBindViewHolder loads the user's photo with Glide and attaches a ButtonClickListener
 * in mode 2 that carries the holder. The holder exposes its owning adapter, and through it the
 * listener passed to the constructor.
 */
package app.postdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.comment2.ButtonClickListener;
import app.feed.ConsumerAdapter;
import app.log.Logger2;
import app.model2.User;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class ReactionUserAdapter extends RecyclerView.Adapter {
    public final OnUserClickListener listener;
    /**
     * The list is raw and is filled from outside; binding casts every element to User.
     */
    public final ArrayList users = new ArrayList<>();

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_post_reactions_user_photo,
                parent,
                false
        );
        return new UserPhotoViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserPhotoViewHolder h = (UserPhotoViewHolder) holder;
        final User u = (User) users.get(position);

        // A new listener is attached on every bind, so a recycled holder never keeps a handler
        // from an earlier user.
        h.itemView.setOnClickListener(new ButtonClickListener(2, h));

        // Image loading failures are logged rather than thrown, so one bad photo does not stop the
        // row from binding.
        try {
            Glide
                    .with(h.context)
                    .load(u.photo)
                    .d()
                    .h(R.drawable.ic_pic_placeholder)
                    .into(h.photo);
        } catch (Exception exception) {
            Logger2.logException(exception);
        }
    }

    /**
     * The ConsumerAdapter is stored in an OnUserClickListener field, so it must implement that
     * interface.
     */
    public ReactionUserAdapter(ConsumerAdapter onUserClickListener) {
        this.listener = onUserClickListener;
    }

    public final class UserPhotoViewHolder extends RecyclerView.ViewHolder {
        public final ReactionUserAdapter adapter = ReactionUserAdapter.this;
        public final ImageView photo;
        public final Context context;

        public UserPhotoViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.photo = itemView.findViewById(R.id.imageViewMemberPic);
        }
    }

    public static interface OnUserClickListener {
    }
}
