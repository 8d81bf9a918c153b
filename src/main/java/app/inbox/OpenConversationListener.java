package app.inbox;

import android.os.Bundle;
import android.view.View;

import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.ui.handlers2.InboxActivityRef;
import app.model.UserState;
import app.navigation.Navigator;
import app.model2.User;

// This class represents an OnClickListener to open a conversation when a user item is clicked.
public final class OpenConversationListener implements View.OnClickListener {
  // Member variables to store the UserViewHolder associated with the clicked view
  // and the User object representing the user in the conversation.
  public final UserAdapter.UserViewHolder holder;
  /**
   * The user is captured at bind time, so a click opens the user bound then.
   */
  public final User user;

  // Constructor to initialize the OpenConversationListener with the UserViewHolder and User.
  public OpenConversationListener(UserAdapter.UserViewHolder holder, User user) {
    this.holder = holder;
    this.user = user;
  }

  // Override method called when the view associated with this listener is clicked.
  @Override
  public void onClick(View view) {
    // Open the conversation with the user from the inbox activity that owns the adapter.
    InboxActivity activity = (InboxActivity) ((InboxActivityRef) holder.getUserAdapter().callbacks).activity;
    // The cast above throws ClassCastException unless callbacks is an InboxActivityRef whose host
    // is an InboxActivity.
    Bundle bundle = new Bundle();
    UserState conversation = new UserState();
    conversation.user = user;
    // Only the user is set on the new UserState. putSerializable requires UserState to be
    // Serializable.
    bundle.putSerializable("com.example.hmo.bns.KEY_CONVERSATION", conversation);
    Navigator.openActivity(activity, ConversationActivity.class, bundle);
  }
}
