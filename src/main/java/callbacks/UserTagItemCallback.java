package callbacks;

import adapters.UserTagAdapter;
import app.model2.User;
import app.posting.callbacks.MentionPickerCallback;

/** The posting screen's mention pick: handled by {@link MentionPickerCallback} on the same screen. */
public final class UserTagItemCallback implements UserTagAdapter.UserClickListener {
    public final MentionPickerCallback delegate;

    public UserTagItemCallback(Object target) {
        this.delegate = new MentionPickerCallback(target);
    }

    @Override
    public void onUserClick(User user) {
        delegate.onUserClick(user);
    }
}
