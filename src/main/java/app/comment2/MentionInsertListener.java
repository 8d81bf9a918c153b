package app.comment2;

import app.logging.Logger2;
import adapters.UserTagAdapter;
import app.model2.User;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A user picked from the mention list replaces the typed "@" token in the comment input, and the
 * mentions after it move to their new offsets. It was the UserTagAdapter.UserClickListener role of
 * the merged ConversationListener, a listener of another app version (its comment form's selection
 * and mention maps); no code in the checkout registers that role, so it stands here, out of the
 * build.
 */
public final class MentionInsertListener implements UserTagAdapter.UserClickListener {

    public final Object target;

    public MentionInsertListener(Object target) {
        this.target = target;
    }

    @Override
    public void onUserClick(User user) {
        CommentFormFragment formFragment = (CommentFormFragment) target;
        Logger2.log("currentTag" + formFragment.selection);
        if (formFragment.selection != null) {
            String currentText = formFragment.commentInput.getEditableText().toString();
            // The selection key is the start offset of the typed "@" token and the value is the
            // token itself. For "hi @jo x" with 3 and "@jo", this gives "hi " before and " x"
            // after.
            String beforeTag = currentText.substring(0, formFragment.selection.getKey());
            String afterTag = currentText.substring(formFragment.selection.getKey() + formFragment.selection.getValue().length());
            currentText = beforeTag + "@" + user.getNameWithoutSpaces() + afterTag;
            formFragment.mentionedUsers.put(formFragment.selection.getKey(), user);

            // The offset is read here because the selection is cleared further down.
            int cursorPos = formFragment.selection.getKey();
            // Text watchers on the input run during setText, so the position maps are rebuilt from
            // the new text before the keys below are read.
            formFragment.commentInput.setText(currentText + " ");

            ArrayList<Integer> usersKeys = new ArrayList<>(formFragment.mentionedUsers.keySet());
            Collections.sort(usersKeys);
            ArrayList<Integer> mentionsKeys = new ArrayList<>(formFragment.mentionsByPosition.keySet());
            Collections.sort(mentionsKeys);

            // Move mentions located after the inserted one to their new positions
            for (int i = 0; i < usersKeys.size(); i++) {
                Integer index = usersKeys.get(i);
                if (index > cursorPos) {
                    formFragment.mentionedUsers.put(mentionsKeys.get(i), formFragment.mentionedUsers.get(index));
                    formFragment.mentionedUsers.remove(index);
                }
            }

            formFragment.selection = null;

            // This puts the cursor just before the appended space.
            formFragment.commentInput.setSelection(currentText.length());
        }
    }
}
