/*
 * Text watcher for the comment input that rescans the whole text on every change once the form is
 * initialized. It removes the old red spans and runs a LinkifyRunnable. It then rebuilds
 * mentionsByPosition from words starting with '@', colors them, and may start a user search for
 * the mention under the cursor. Finally it repeats the scan and coloring for '#' words in
 * tagsByPosition. The fragment's searchText, selection, page and userSearchTask fields are shared
 * with UserSearchTask and reset here.
 */
package app.comment2;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import app.logging.Logger2;
import app.model2.User;
import app.net.ApiClient;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;

public final class MentionHighlighter implements TextWatcher {

    public final CommentFormFragment owner;

    public MentionHighlighter(CommentFormFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        CommentFormFragment formFragment = this.owner;
        // Until the fragment sets initialized, text changes are ignored entirely.
        if (formFragment.initialized) {
            Editable editable = formFragment.commentInput.getEditableText();
            // Red spans from the previous scan are dropped before the text is rescanned.
            for (ForegroundColorSpan oldSpan : editable.getSpans(0, editable.length(), ForegroundColorSpan.class)) {
                // Only spans of exactly Color.RED are removed, so spans of other colors survive
                // the rescan.
                if (oldSpan.getForegroundColor() == Color.RED) {
                    editable.removeSpan(oldSpan);
                }
            }
            String text1 = text.toString();
            LinkifyRunnable runnable = new LinkifyRunnable(text1, formFragment, 0);
            AppUtils.runSafely(runnable);
            CommentFormFragment formFragment1 = this.owner;
            formFragment1.mentionsByPosition.clear();
            // anchor holds the start index of the current '@' word, and mention collects that
            // word's characters.
            int anchor = 0;
            StringBuilder mention = new StringBuilder();
            // Words are split on space and newline, and a word is stored only if its first
            // character is '@'. For "hi @bob x", '@' at index 3 sets anchor to 3, and each
            // following character overwrites the entry, ending with {3:"@bob"}. "a@b" is never
            // stored, because its first character is 'a'.
            for (int i = 0; i < text1.length(); i++) {
                if (text1.charAt(i) == ' ' || text1.charAt(i) == '\n') {
                    if (!mention.toString().isEmpty()) {
                        // The reset to -1 is harmless, because anchor is reassigned whenever a new
                        // word begins with '@'.
                        anchor = -1;
                        mention = new StringBuilder();
                    }
                } else {
                    if (text1.charAt(i) == '@' && mention.toString().isEmpty()) {
                        anchor = i;
                    }
                    mention.append(text1.charAt(i));
                    if (mention.toString().charAt(0) == '@') {
                        formFragment1.mentionsByPosition.put(anchor, mention.toString());
                    }
                }
            }

            boolean userSearching = false;

            for (Integer position: formFragment1.mentionsByPosition.keySet()) {

                String mentionText = formFragment1.mentionsByPosition.get(position);
                if (mentionText != null) {
                    try {
                        if (mentionText.startsWith("@") && !mentionText.startsWith("\n", 1)) {
                            // Each stored word starts with '@', so it gets a red span over its
                            // full length. For {3:"@bob"}, the span covers indices 3 to 7.
                            editable.setSpan(
                                    new ForegroundColorSpan(Color.RED),
                                    position,
                                    position + mentionText.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            editable.setSpan(
                                    new SpannableStringBuilder(mentionText),
                                    position,
                                    position + mentionText.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        // A failed setSpan is logged and skipped, so the remaining mentions are
                        // still colored.
                        Logger2.error(e);
                        e.printStackTrace();
                    }
                }
            }

            ArrayList<Integer> keys = new ArrayList<>(formFragment1.mentionsByPosition.keySet());
            // Keys are sorted so mentions are checked in text order, and the break below stops at
            // the first one holding the cursor.
            Collections.sort(keys);

            // Search users for the mention under the cursor
            for (Integer position: keys) {
                int cursorPosition = formFragment1.commentInput.getSelectionStart();
                String tagValue = formFragment1.mentionsByPosition.get(position);
                if (tagValue != null && !tagValue.isEmpty()) {
                    // The cursor must be past the '@' and no further than the word's end. For
                    // {3:"@bob"}, positions 4 to 7 qualify and 3 does not. A lone "@" never
                    // searches, because its length is 1.
                    if (cursorPosition > position
                            && cursorPosition <= tagValue.length() + position
                            && tagValue.charAt(0) == '@'
                            && tagValue.length() > 1) {
                        String query = tagValue.substring(1);
                        if (!query.contains("\n")) {
                            userSearching = true;
                            formFragment1.searchText = query;
                            formFragment1.selection = new AbstractMap.SimpleEntry(position, tagValue);
                            // Any running search task and pending API search calls are cancelled
                            // first, so only the newest query's results arrive. page restarts at 0
                            // for that query.
                            if (formFragment1.userSearchTask != null) {
                                formFragment1.userSearchTask.cancel(true);
                                ApiClient.cancelSearchCalls();
                            }
                            formFragment1.page = 0;
                            formFragment1.userSearchTask = formFragment1.new UserSearchTask(
                                    query);
                            formFragment1.userSearchTask.execute();
                            break;
                        }
                    }
                }
            }

            // When no search started, the tag list is hidden and the selection cleared. The
            // exception is when formData holds a non-empty userToMention list, in which case both
            // are left as they are.
            if (!userSearching) {
                if (formFragment1.formData != null) {
                    ArrayList<User> users = formFragment1.formData.userToMention;
                    if (users == null || users.isEmpty()) {
                        ViewUtils.hideViewsGone(formFragment1.userTagsView);
                        formFragment1.selection = null;
                    }
                } else {
                    ViewUtils.hideViewsGone(formFragment1.userTagsView);
                    formFragment1.selection = null;
                }
            }

            CommentFormFragment formFragment2 = this.owner;
            formFragment2.tagsByPosition.clear();
            // The second pass reuses the same tokenizing rules for '#' words, storing them in
            // tagsByPosition keyed by start index.
            mention = new StringBuilder();
            for (int k = 0; k < text1.length(); k++) {
                if (text1.charAt(k) == ' ' || text1.charAt(k) == '\n') {
                    if (!mention.toString().isEmpty()) {
                        anchor = -1;
                        mention = new StringBuilder();
                    }
                } else {
                    if (text1.charAt(k) == '#' && mention.toString().isEmpty()) {
                        anchor = k;
                    }
                    mention.append(text1.charAt(k));
                    if (mention.toString().charAt(0) == '#') {
                        formFragment2.tagsByPosition.put(anchor, mention.toString());
                    }
                }
            }

            for (Integer position: formFragment2.tagsByPosition.keySet()) {

                String mentionText = formFragment2.tagsByPosition.get(position);
                if (mentionText != null) {
                    try {
                        if (mentionText.startsWith("#") && !mentionText.startsWith("\n", 1)) {
                            // Tag spans are also pure red, so the removal loop at the top clears
                            // them on the next change as well.
                            editable.setSpan(
                                    new ForegroundColorSpan(Color.RED),
                                    position,
                                    position + mentionText.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            editable.setSpan(
                                    new SpannableStringBuilder(mentionText),
                                    position,
                                    position + mentionText.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {
                        Logger2.error(e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
