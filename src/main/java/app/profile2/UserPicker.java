package app.profile2;

import app.feed2.UserListAdapter;

/**
 * The listener the profile screen hands to its followers preview list; the rows open the user
 * themselves, so it carries nothing.
 */
public final class UserPicker implements UserListAdapter.UserPickerListener {
}
