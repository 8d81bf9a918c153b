/*
 * RecyclerView adapter that shows users as rows with a name, an @handle and a follow-state button,
 * all in one view type. Its own users list is the data source: appendUsers adds to the end with a
 * range-insert notice, and replaceUsers clears the list and refills it. setItems, setUsers and
 * addItems are alternate entry points to those two. Each bind sets the button's look from the
 * user's follow flags, hides the button for the current user, and installs fresh click listeners
 * carrying the holder and user.
 */
package app.search;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.List;

import app.model2.User;
import app.notification.NotificationActionListener;
import app.notification.NotificationClickListener;
import androidx.core.content.res.ResourcesCompat;
import app.utils.AppUtils;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;

public final class UserListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final FragmentManager fragmentManager;
    /**
     * Owned by the adapter; bind positions index it directly, so every change must be followed by
     * a notify call to keep RecyclerView in step.
     */
    public final ArrayList<User> users = new ArrayList<>();

    public final class UserViewHolder extends RecyclerView.ViewHolder {
        // The enclosing adapter, reached by the click classes under this name.
        public final UserListAdapter2 owner = UserListAdapter2.this;
        public final Button actionButton;
        public final Context context;
        public final TextView nameText;
        public final ImageView photoView;
        public final TextView tagText;

        public UserViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.actionButton = (Button) view.findViewById(R.id.vBtnAction);
            this.nameText = (TextView) view.findViewById(R.id.textViewUserName);
            this.tagText = (TextView) view.findViewById(R.id.txtViewTag);
            this.photoView = (ImageView) view.findViewById(R.id.imgViewUserPhoto);
        }

        /**
         * followPending is checked first, so a user with both flags set shows Requested. Pending
         * and followed rows share the gray background; only the follow state uses the theme's
         * colorOnSurface.
         */
        public final void updateFollowButton(User user) {
            if (user.followPending) {
                this.actionButton.setBackgroundColor(ResourcesCompat.getColor(this.context.getResources(), R.color.gray_300, null));
                this.actionButton.setText(this.context.getString(R.string.label_requested));
            } else if (user.isFollowed) {
                this.actionButton.setBackgroundColor(ResourcesCompat.getColor(this.context.getResources(), R.color.gray_300, null));
                this.actionButton.setText(this.context.getString(R.string.unfollow));
            } else {
                this.actionButton.setBackgroundColor(DisplayUtils.resolveThemeAttribute(this.context, R.attr.colorOnSurface));
                this.actionButton.setText(this.context.getString(R.string.follow));
            }
        }
    }

    public UserListAdapter2(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.users.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final int getItemViewType(int position) {
        // Single row type, so every row inflates item_search_user.
        return 0; 
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return new UserViewHolder(ViewUtils.inflateView(parent, R.layout.item_search_user));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserViewHolder vh = (UserViewHolder) holder;
        // position comes from RecyclerView and is in range only while users changes solely through
        // the notifying methods below.
        final User user = this.users.get(position);
        
        // 1. Basic Info
        vh.updateFollowButton(user);
        vh.nameText.setText(user.buildNameWithBadge(this.activity, 16));
        vh.nameText.setMovementMethod(LinkMovementMethod.getInstance());
        // A userName of alice shows as @alice.
        vh.tagText.setText(new StringBuilder("@").append(user.userName).toString());
        
        AppUtils.runSafely(new InboxHost(vh, user));
        
        // 2. Hide Button if it's me
        if (user.isMe) {
            // Visibility is set in both branches because holders are recycled; a holder reused
            // from the current user's row would otherwise keep its hidden button.
            ViewUtils.hideViewsGone(vh.actionButton);
        } else {
            ViewUtils.showViews(vh.actionButton);
        }
        
        // 3. Listeners
        vh.actionButton.setOnClickListener(new NotificationClickListener(vh, user, 1));
        vh.itemView.setOnClickListener(new NotificationActionListener(vh, user, 1));
    }
    
    // --- Mutation Methods ---
    
    public final void appendUsers(List<User> newUsers) {
        // The old size is the index of the first new row: 20 rows plus 10 new ones gives an insert
        // notice for positions 20 to 29, and an empty page gives a zero-length range.
        int startPos = this.users.size();
        this.users.addAll(newUsers);
        this.notifyItemRangeInserted(startPos, newUsers.size());
    }

    /**
     * Afterwards the list holds exactly the entries of newList, in their order.
     */
    // The result tabs hand a new or a next page under these names.
    public final void setItems(List<User> newList) {
        replaceUsers(newList);
    }

    public final void addItems(List<User> newUsers) {
        appendUsers(newUsers);
    }

    /** The name ExploreMoreActivity's user list calls: the first page replaces the list. */
    public final void setUsers(List<User> newList) {
        replaceUsers(newList);
    }

    public final void replaceUsers(List<User> newList) {
        // Clearing and notifying before the refill makes RecyclerView drop all old rows; the range
        // insert at 0 then announces the new ones, so a list of 5 yields positions 0 to 4. newList
        // must be non-null for addAll.
        this.users.clear();
        this.notifyDataSetChanged();
        this.users.addAll(newList);
        this.notifyItemRangeInserted(0, this.users.size());
    }
}
