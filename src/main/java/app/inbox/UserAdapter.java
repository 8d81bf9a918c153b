package app.inbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.ui.handlers2.InboxActivityRef;
import app.model2.User;
import app.utils.ViewUtils;

// This adapter is responsible for managing a list of users in a RecyclerView.
public final class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  // Interface for handling user-related callbacks.
  public interface UserCallbacks {}

  public final ArrayList<User> users;
  public final UserCallbacks callbacks;

  // Constructor for UserAdapter, initializing the users list and callbacks.
  public UserAdapter(InboxActivityRef callbacks) {
    // Starts empty; the owner fills it, and the count follows its size.
    this.users = new ArrayList<>();
    // The activity reference is stored as UserCallbacks, so InboxActivityRef must implement that
    // interface.
    this.callbacks = callbacks;
  }

  // Returns the total number of users in the adapter.
  @Override
  public int getItemCount() {
    return users.size();
  }

  // Inflates the user view item layout and creates a UserViewHolder for it.
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = ViewUtils.inflateView(parent, R.layout.item_conversations_user);
    return new UserViewHolder(itemView);
  }

  // Binds the user data to the corresponding view in the UserViewHolder.
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    // A null entry is allowed. Its row is not bound, so it shows whatever the reused holder held
    // before.
    User user = users.get(position);

    if (user != null) {
      // Set the user's display name in the nameView.
      UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
      userViewHolder.nameView.setText(user.getDisplayName());

      // Load and display the user's photo using Glide library.
      Glide.with(userViewHolder.context).load(user.photo).circleCrop().placeholder(R.drawable.ic_pic_placeholder).into(userViewHolder.photoView);

      if (user.isOnline()) {
        ViewUtils.showViews(userViewHolder.onlineIndicator);
      } else {
        ViewUtils.hideViewsGone(userViewHolder.onlineIndicator);
      }

      // Set an OnClickListener for the item view to open the conversation when clicked.
      if (userViewHolder.getUserAdapter().callbacks != null) {
        // The listener reaches the activity through callbacks, so it is only attached when
        // callbacks is set.
        userViewHolder.itemView.setOnClickListener(new OpenConversationListener(userViewHolder, user));
      }
    }
  }

  /**
   * ViewHolder class for displaying a user item in the RecyclerView.
   */
  public final class UserViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView nameView;
    public final ImageView photoView;
    public final View onlineIndicator;

    /**
     * Constructor initializes the ViewHolder with the user item view.
     *
     * @param userView The view representing the user item.
     */
    public UserViewHolder(View userView) {
      super(userView);
      context = userView.getContext();
      nameView = userView.findViewById(R.id.vTxtUserFullName);
      photoView = userView.findViewById(R.id.vImgUserPhoto);
      onlineIndicator = userView.findViewById(R.id.viewOnline);
    }

    // Returns the adapter that created this holder.
    public UserAdapter getUserAdapter() {
      // Lets the click listener reach this adapter's callbacks from the holder.
      return UserAdapter.this;
    }
  }
}
