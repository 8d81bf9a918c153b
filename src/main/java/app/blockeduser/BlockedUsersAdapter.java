/*
 * Binds blocked users and sources to RecyclerView rows, each with a name, an @ tag, a photo and a
 * block or unblock button. The public items list is filled and trimmed directly by
 * BlockedUsersFragment, which then calls the adapter's f, i and j methods, and c reports its size.
 * Each bind attaches fresh click listeners and a photo load built from the same holder and user.
 */
package app.blockeduser;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import app.model2.User;

import app.feed2.ItemActionClickListener;
import app.feed2.ActionClickListener;

import app.utils.AppUtils;
import app.utils.ColorUtils;
import utils.ViewUtils;

import resources.AppResources;

public final class BlockedUsersAdapter extends RecyclerView.e_2<RecyclerView.c0_2> {

    public final Activity activity;
    /**
     * Typed as BlockedUserActions, which declares no methods, although the constructor takes a
     * BlockedUsersListener.
     */
    public final BlockedUserActions listener;
    /**
     * The fragment mutates this list directly, and positions passed to l index straight into it.
     */
    public final ArrayList<User> items = new ArrayList<>();


    public BlockedUsersAdapter(a0_2 activity, BlockedUsersListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.c0_2 m(@NonNull RecyclerView parent, int viewType) {
        View itemView = ViewUtils.inflateView(parent, R.layout.item_follow_user);
        return new BlockedUserViewHolder(itemView);
    }


    @Override
    public void l(@NonNull RecyclerView.c0_2 holder, int position) {
        User user = items.get(position);
        BlockedUserViewHolder vh = (BlockedUserViewHolder) holder;

        // init
        {
            // RecyclerView reuses rows, so every bind hides the verified badge and spinner and
            // shows the button before it applies this user's state.
            ViewUtils.hideViewsGone(vh.verifiedView);
            ViewUtils.hideViewsGone(vh.progressBar);
            ViewUtils.showViews(vh.actionButton);
        }

        {
            // For userType 2 the row reads iBlockedHim, otherwise blocked. For example, a user
            // with userType 1 and blocked true gets the unblock label, white text and a
            // colorPrimary tint.
            boolean showUnblock;

            if (user.userType == 2) // if interest we get different field
                showUnblock = user.iBlockedHim;
            else showUnblock = user.blocked;

            if (showUnblock) {
                vh.actionButton.setText(activity.getString(R.string.unblock));
                vh.actionButton.setTextColor(AppResources.getColor(vh.context, R.color.white));
                vh.actionButton.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColorFromAttr(vh.context, R.attr.colorPrimary)));
            } else {
                // Not blocked: the block label, with colorSurface text on a colorOnSurface tint.
                vh.actionButton.setText(activity.getString(R.string.label_block));
                vh.actionButton.setTextColor(ColorUtils.getColorFromAttr(vh.context, R.attr.colorSurface));
                vh.actionButton.setBackgroundTintList(ColorStateList.valueOf(ColorUtils.getColorFromAttr(vh.context, R.attr.colorOnSurface)));
            }
        }

        vh.nameView.setText(user.buildNameWithBadge(activity, 16));
        // LinkMovementMethod lets any clickable spans in the badge-built name respond to taps.
        vh.nameView.setMovementMethod(LinkMovementMethod.getInstance());
        vh.tagView.setText(("@" + user.userName));

        // The holder and user are wrapped in a LoadPhotoRunnable and handed to AppUtils.runSafely.
        AppUtils.runSafely(new LoadPhotoRunnable(vh, user));

        // Each bind replaces the previous listeners, so a click carries the user currently bound
        // at this position.
        vh.actionButton.setOnClickListener(new BlockUserClickListener(vh, user));
        vh.a.setOnClickListener(new BlockedUserProfileClickListener(vh, user));
    }


    @Override
    public int c() {
        return items.size();
    }

    /**
     * Because it is an inner class, each holder keeps a reference to its adapter, exposed as the
     * adapter field.
     */
    public final class BlockedUserViewHolder extends RecyclerView.c0_2 {
        public final BlockedUsersAdapter adapter = BlockedUsersAdapter.this;

        public final static int ITEM_TYPE = 0;

        public final TextView nameView;
        public final TextView tagView;
        public final ImageView photoView;
        public final MaterialButton actionButton;
        public final ProgressBar progressBar;
        public final ImageView verifiedView;
        public final Context context;

        public BlockedUserViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            nameView = itemView.findViewById(R.id.textViewUserName);
            tagView = itemView.findViewById(R.id.txtViewTag);
            photoView = itemView.findViewById(R.id.imgViewUserPhoto);
            actionButton = itemView.findViewById(R.id.vBtnAction);
            progressBar = itemView.findViewById(R.id.progressBar);
            verifiedView = itemView.findViewById(R.id.vVerify);
        }
    }

    /**
     * Declares no methods; BlockedUsersListener implements it.
     */
    public interface BlockedUserActions {

    }

}
