package app.comment2;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.GifAdapter;
import app.feed4.ForYouFragment;
import app.logging.Logger2;
import adapters.UserTagAdapter;
import app.model2.Emoji;
import app.model2.User;
import app.navigation.Navigator;
import app.postdetail.TagAdapter;
import app.text.ClickableLinkMovement;
import app.utils.AppUtils;
import app.utils.SearchQueryRunnable;

import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One listener type serves several screens. Each callback casts target to the type it expects, so
 * a target of any other type fails with a ClassCastException.
 */
public final class ConversationListener implements UserTagAdapter.UserClickListener, GifAdapter.OnGifClickListener,
        SwipeRefreshLayout.OnRefreshListener, TagAdapter.TagListener, ClickableLinkMovement.UrlClickListener {

    public final Object target;

    public ConversationListener(Object target) {
        this.target = target;
    }

    @Override
    public void onGifClicked(Emoji emoji) {
        ConversationActivity activity = (ConversationActivity) target;
        String url = emoji.url;
        // An empty GIF URL sends nothing.
        if (!url.isEmpty()) {
            // The filter is set before buildMessage reads it, so the message has no title and the
            // GIF URL as its body.
            activity.filter.title = "";
            activity.filter.body = url;
            ConversationActivity.SendMessageTask task = activity.new SendMessageTask(activity.buildMessage());
            task.execute();
        }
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

    @Override
    public void onRefresh() {
        ForYouFragment fragment = (ForYouFragment) target;
        fragment.postData = null;
        fragment.reload();
        // The spinner stops at once, not when reload finishes.
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onUrlClicked(String clicked) {
        TextView textView = (TextView) target;
        // Any link starting with "http" opens as a URL. A "#" link goes to search, and anything
        // else opens a profile.
        if (clicked.startsWith("http") || clicked.startsWith("https")) {
            Navigator.openUrl(textView.getContext(), clicked);
        } else if (clicked.startsWith("#")) {
            AppUtils.runSafely(new SearchQueryRunnable(textView, clicked));
        } else {
            Navigator.openProfileUser(textView.getContext(), clicked);
        }
        // Every click is logged, whichever branch ran.
        Logger2.log(clicked);
    }

}
