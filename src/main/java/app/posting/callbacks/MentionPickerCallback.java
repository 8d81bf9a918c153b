/*
 * Completes the mention being typed when a user is picked from the suggestion list. It replaces
 * the partial tag that MentionTextWatcher stored in tagEntry with the user's display name, stores
 * the user under the tag's start index, and re-keys picks that lie after it.
 */
package app.posting.callbacks;

import adapters.UserTagAdapter;
import app.model2.User;
import com.eltelor.presentation.posting.PostingActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The posting screen's mention picker: target is the PostingActivity.
 */
public final class MentionPickerCallback implements UserTagAdapter.UserClickListener {
    public final Object target;

    @Override
    public final void onUserClick(User user) {
        PostingActivity activity = (PostingActivity) this.target;
        // tagEntry is null whenever the cursor is not inside a mention, so a click in that state
        // changes nothing.
        if (activity.tagEntry != null) {
            String text = activity.editText.getEditableText().toString();
            String before = text.substring(0, (Integer) activity.tagEntry.getKey());
            // Example: with the text "hi @bo there" and tagEntry (3, "@bo"), before is "hi " and
            // after starts at 3 + 3, giving " there". Picking "Bob Smith" yields "hi @BobSmith
            // there".
            String after = text.substring(((String) activity.tagEntry.getValue()).length() + (Integer) activity.tagEntry.getKey());
            StringBuilder mentionBuilder = new StringBuilder("@");
            mentionBuilder.append(user.getDisplayName().replace(" ", ""));
            String mention = mentionBuilder.toString();

            String newText = before + mention + after;

            activity.tagObjectsByIndex.put((Integer) activity.tagEntry.getKey(), user);
            int intValue = (Integer) activity.tagEntry.getKey();
            // setText runs the text watchers, which rebuild userTagsByIndex from the new text, so
            // the keys sorted below already hold the shifted positions.
            activity.editText.setText(newText + " ");
            ArrayList arrayList = new ArrayList(activity.tagObjectsByIndex.keySet());
            Collections.sort(arrayList);
            ArrayList arrayList2 = new ArrayList(activity.userTagsByIndex.keySet());
            Collections.sort(arrayList2);

            // Shift the picked users behind the inserted mention to the new tag positions
            HashMap<Integer, User> moved = new HashMap<>();
            // The i-th picked user is paired with the i-th mention in the text. With picks at 3
            // and 20 and new mentions at 3 and 26, the user at 20 moves to 26, while the user just
            // stored at 3 stays.
            for (int i = 0; i < arrayList.size(); i++) {
                int key = (Integer) arrayList.get(i);
                if (key > intValue) {
                    moved.put((Integer) arrayList2.get(i), (User) activity.tagObjectsByIndex.get(key));
                    activity.tagObjectsByIndex.remove(Integer.valueOf(key));
                }
            }
            activity.tagObjectsByIndex.putAll(moved);

            activity.tagEntry = null;
            // The cursor goes after the appended space, so further typing starts a new word.
            newText += " ";
            activity.editText.setSelection(newText.length());
        }
    }

    public MentionPickerCallback(Object target) {
        this.target = target;
    }
}
