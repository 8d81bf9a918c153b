package app.chat;

import app.chat.adapters.UserListAdapter;

/**
 * The screen that hosts a list of chat users and hears their clicks.
 */
public interface UsersHost extends UserListAdapter.UserClickListener {
}
