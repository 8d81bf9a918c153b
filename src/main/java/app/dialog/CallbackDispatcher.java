/*
 * Routes callbacks from several unrelated screens through one class that implements each of their
 * listener interfaces. The constructor stores a kind code and a target object, and every callback
 * casts target to the one type it expects, so pairing a callback with the wrong target throws
 * ClassCastException. Only onTopicClick reads kind, to choose among three target types. Each
 * callback then works through public fields of its target, such as a message draft, a comment
 * sheet's tag maps or a picker's listener, and hands the work on to that target or to navigation
 * helpers.
 */
package app.dialog;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;
import com.eltelor.presentation.languages.LanguagesActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.search.explore.ExploreMoreActivity;
import com.eltelor.presentation.search.explore.TopicAdapter;
import com.eltelor.presentation.signup.SignUpEmailVerificationActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.adapter.GifAdapter;
import app.analytics.AppNavigator;
import app.comment3.CommentFormSheet;
import app.menu.UserTagAdapter;
import app.model.EmojiItem;
import app.model.TabsNavigation;
import app.model.Topic;
import app.model.User;
import app.search.tabs.SearchResultsFragment;
import app.searching.SearchCallback;
import app.util2.DialogFactory;
import app.util2.ImageUtils;
import app.utils.AppUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CallbackDispatcher implements ActivityResultCallback, GifAdapter.OnGifClickListener,
        UserTagAdapter.OnUserClickListener, TabLayoutMediator.TabConfigurationStrategy,
        TopicAdapter.OnTopicClickListener, OnSuccessListener, OnFailureListener
{
    /**
     * Only onTopicClick branches on it: 5 and 6 pick a target type, and any other value treats
     * target as a SearchResultsFragment.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its runtime type must match the callback that is invoked.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sends the picked GIF as a photo message; an empty URL sends nothing.
     */
    @Override public final void onGifClick(EmojiItem item) {
        ConversationActivity activity = ((ConversationActivity) target);
        String url = item.url;

        if (!url.isEmpty()) {
            // Text and photo are set before buildMessage runs, so the built message carries only
            // the GIF URL with blank text.
            activity.messageContent.text = "";
            activity.messageContent.photo = url;
            activity.new SendMessageTask(
                    activity.buildMessage()).execute();
        }
    }

    /**
     * Replaces the partial mention recorded in pendingEntry with the full user name and records
     * the user under the mention's start offset; with no pending entry the click does nothing.
     */
    @Override public final void onUserClick(User user) {
        CommentFormSheet sheet = (CommentFormSheet) target;

        if (sheet.pendingEntry != null) {
            // The key is the mention's start offset and the value's length is how much text it
            // spans; key plus that length must not exceed the field's text length, or substring
            // throws.
            int selectionStartPos = sheet.pendingEntry.getKey();

            String oldText = sheet.commentInput.getEditableText().toString();
            int countLength = sheet.pendingEntry.getValue().toString().length();

            String firstPart = oldText.substring(0, selectionStartPos);
            String secondPart = oldText.substring(selectionStartPos+countLength);

            // Example: text "hi @jo there", key 3 and value "@jo" give firstPart "hi " and
            // secondPart " there"; a user named "John Doe" yields "hi @JohnDoe there", since
            // spaces are stripped from the name.
            String newText = String.format("%s@%s%s", firstPart,
                    user.getTrimmedName().replace(" ", ""), secondPart);

            sheet.taggedUsers.put(sheet.pendingEntry.getKey(), user);
            int position = sheet.pendingEntry.getKey();

            // The trailing space goes into the field, and the cursor is placed after it.
            sheet.commentInput.setText(newText + " ");

            List<Integer> listOfPositions = new ArrayList<>(sheet.taggedUsers.keySet());
            Collections.sort(listOfPositions);
            List<Integer> listOfKeys = new ArrayList<>(sheet.userTags.keySet());
            Collections.sort(listOfKeys);

            // The i-th smallest tagged position is paired with the i-th smallest userTags key, and
            // any tag after the new one moves to that key. userTags needs at least as many keys as
            // taggedUsers, or get(i) throws IndexOutOfBoundsException.
            // All moved tags leave their old keys before any is put under its new one, so a new
            // key equal to an old one loses no user.
            Map<Integer, User> oldTaggedUsers = new HashMap<>(sheet.taggedUsers);
            for (int i = 0; i < listOfPositions.size(); i++) {
                int declaredPosition = listOfPositions.get(i);
                if (declaredPosition > position) {
                    sheet.taggedUsers.remove(declaredPosition);
                }
            }
            for (int i = 0; i < listOfPositions.size(); i++) {
                int declaredPosition = listOfPositions.get(i);
                if (declaredPosition > position) {
                    sheet.taggedUsers.put(listOfKeys.get(i), oldTaggedUsers.get(declaredPosition));
                }
            }

            // Clearing the entry ends this mention, so further clicks change nothing until a new
            // entry is set.
            sheet.pendingEntry = null;
            newText += " ";
            sheet.commentInput.setSelection(newText.length());
        }
    }

    // click the topic and go to topic activity
    @Override public final void onTopicClick(Topic topic) {
        // Every branch opens the topic screen for a result with the topic's id and localState;
        // they differ only in where the launching activity comes from.
        switch (kind) {
            case 5:
                // Kind 5 launches from the activity held by the view holder's adapter.
                SearchResultsAdapter.TopicsViewHolder holder =
                        (SearchResultsAdapter.TopicsViewHolder) target;
                AppNavigator.startTopicForResult(holder.adapter.activity, topic.id, topic.localState);
                break;
            case 6:
                ExploreMoreActivity activity = (ExploreMoreActivity) target;
                int initialOffset = ExploreMoreActivity.initialOffset;
                AppNavigator.startTopicForResult(activity, topic.id, topic.localState);
                break;
            default:
                SearchResultsFragment fragment = (SearchResultsFragment) target;
                int initialPage = SearchResultsFragment.INITIAL_PAGE;
                AppNavigator.startTopicForResult(fragment.getActivity(), topic.id, topic.localState);
                break;
        }
    }

    // run a search for the received query
    @Override public final void onSuccess(Object query) {
        // The success value must be a String, or the cast throws ClassCastException; it becomes
        // the query of a new search task reporting to a SearchCallback of kind 1 bound to the same
        // activity.
        SearchExploreActivity activity = (SearchExploreActivity) target;
        int defaultState = SearchExploreActivity.DEFAULT_STATE;
        activity.new SearchQueryTask((String) query,
                new SearchCallback(1, activity)).execute();
    }

    /**
     * TabLayoutMediator calls this once per tab position; items must hold a TabsNavigation at each
     * position, and its title becomes the tab's text.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ProfileUserActivity activity = (ProfileUserActivity) target;
        // set text to tabs
        tab.setText(((TabsNavigation) activity.pagerAdapter.items.get(position)).title);
        // remove any badge from the tab view
        tab.removeBadge();
    }

    /**
     * Dismisses the activity's dialog, shows the Play services error as a long toast, then opens
     * LanguagesActivity with the value "2" under the auth-action key.
     */
    @Override public final void onFailure(Exception e) {
        SignUpEmailVerificationActivity activity = (SignUpEmailVerificationActivity) target;
        DialogFactory.dismissDialog(activity.dialog);
        AppUtils.showLongToast(activity, activity.getString(R.string.error_google_play));
        Bundle bundle = new Bundle();
        bundle.putString("com.example.hmo.bns.KEY_AUTH_ACTION", String.valueOf(2));
        AppNavigator.startActivityWithBundle(activity, LanguagesActivity.class, bundle);
    }

    /**
     * Receives the Uri list from MultiImagePickerDialogFragment's multiple-content launcher,
     * decodes the images and hands the bitmaps to that fragment's listener.
     */
    @Override public final void onActivityResult(Object result) {

        MultiImagePickerDialogFragment fragment = ((MultiImagePickerDialogFragment) target);

        // A null result or a null listener loads nothing and leaves the sheet open.
        if (result != null) {
            MultiImagePickerDialogFragment.ImagesSelectedListener listener =
                    fragment.imagesSelectedListener;
            if (listener != null) {
                try {
                    // Only the List type is checked by this cast, not the element type.
                    List<Uri> uriList = (List<Uri>) result;
                    ArrayList<Bitmap> bitmaps = ImageUtils.loadBitmaps(fragment.requireContext(), uriList);
                    listener.onImagesSelected(bitmaps);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    fragment.dismiss();
                }
            }
        } else {
            int defaultFlag = MultiImagePickerDialogFragment.DEFAULT_FLAG;
        }
    }
}
