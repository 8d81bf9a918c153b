/*
 * Binds the users list to rows showing name, @handle, verified badge and a block or unblock
 * button. The list is a plain field the fragment fills and trims directly before calling the
 * notify methods, so list changes and notifications must go together. Each bind resets the row's
 * spinner and button, picks the button look from the user's blocked state and attaches click
 * listeners built with the holder and user.
 */
package app.blockeduser;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.button.MaterialButton;

import app.adapter.ActionClickListener;
import androidx.core.content.ContextCompat;
import app.comment.ui.DispatchClickListener;
import app.comment.ui.UiUpdateRunnable;
import app.model.User;
import app.util2.ThemeUtils;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.ArrayList;

public final class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final UserActionListener listener;
    /**
     * Raw list; onBindViewHolder casts each element to User, so only User objects may be added.
     */
    public final ArrayList users = new ArrayList();

    /**
     * Declares no methods; BlockedUserListener implements it.
     */
    public interface UserActionListener {
    }

    public UserListAdapter(FragmentActivity activity, BlockedUserListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int i) {
        // The view type is ignored, so every row uses the same layout and holder.
        return new UserViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_follow_user));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        UserViewHolder userViewHolder = (UserViewHolder) holder;
        User user = (User) this.users.get(i);
        user.showVerifiedBadge(userViewHolder.context, userViewHolder.verifyView);
        // Holders are recycled, so visibility is reset on every bind instead of carried over from
        // the row a holder last showed.
        ViewUtils.hideViews(userViewHolder.progressBar);
        ViewUtils.showView(userViewHolder.actionButton);
        boolean blocked;
        // Type-2 accounts report their state through isDisabled and others through isBlocked, the
        // same split UnblockTask uses for id versus public key.
        if (user.accountType == 2) {
            blocked = user.isDisabled;
        } else {
            blocked = user.isBlocked;
        }
        // Blocked rows get an unblock label in white on the primary colour; others a block label
        // in the surface colour on the on-surface colour.
        if (blocked) {
            userViewHolder.actionButton.setText(activity.getString(R.string.unblock));
            userViewHolder.actionButton.setTextColor(ContextCompat.getColor(userViewHolder.context, R.color.white));
            userViewHolder.actionButton.setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.getThemeColor(userViewHolder.context, R.attr.colorPrimary)));
        } else {
            userViewHolder.actionButton.setText(activity.getString(R.string.label_block));
            userViewHolder.actionButton.setTextColor(ThemeUtils.getThemeColor(userViewHolder.context, R.attr.colorSurface));
            userViewHolder.actionButton.setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.getThemeColor(userViewHolder.context, R.attr.colorOnSurface)));
        }
        userViewHolder.nameView.setText(user.getTrimmedName());
        userViewHolder.tagView.setText("@" + user.userName);
        AppUtils.runSafely(new UiUpdateRunnable(5, userViewHolder, user));
        userViewHolder.actionButton.setOnClickListener(new DispatchClickListener(userViewHolder, user, 9));
        // Button and whole-row clicks get separate listener objects, each built with this holder
        // and user.
        userViewHolder.itemView.setOnClickListener(new ActionClickListener(userViewHolder, user, 9));
    }

    /**
     * Looks up the row's views once at creation so later binds reuse them; adapter gives the
     * holder a handle on its enclosing adapter.
     */
    public final class UserViewHolder extends RecyclerView.ViewHolder {
        public final UserListAdapter adapter = UserListAdapter.this;
        public final MaterialButton actionButton;
        public final Context context;
        public final TextView nameView;
        public final ProgressBar progressBar;
        public final ImageView photoView;
        public final TextView tagView;
        public final ImageView verifyView;
        public static final int DEFAULT_VALUE = 0;

        public UserViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.nameView = view.findViewById(R.id.textViewUserName);
            this.tagView = view.findViewById(R.id.txtViewTag);
            this.photoView = view.findViewById(R.id.imgViewUserPhoto);
            this.actionButton = view.findViewById(R.id.vBtnAction);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.verifyView = view.findViewById(R.id.vVerify);
        }
    }
}
