/*
 * Re-highlights mentions and hashtags in the comment box on every text change and starts a user
 * search for the mention the cursor sits in. Each pass strips the spans from earlier passes and
 * hands the text to DispatchTask kind 0 for link handling. It then rebuilds the fragment's
 * mentionNames and hashtagNames maps from scratch and colours each entry red. The search writes
 * pendingQuery, pendingEntry and refreshTask on the fragment; pendingQuery is also the query
 * InfiniteScrollListener pages with.
 */
package app.comment2;

import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import app.net.ApiClient;

import logging.Logger2;

import app.model.User;

import app.utils.AppUtils;
import app.utils.ViewUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class MentionTextWatcher implements TextWatcher {
    public final CommentFormFragment screen;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
        CommentFormFragment commentFormFragment = this.screen;
        // The watcher runs only while watchText is true.
        if (!commentFormFragment.watchText) {
            return;
        }
        Spannable editableText = commentFormFragment.commentInput.getEditableText();
        String text = charSequence.toString();
        // Spans from the previous pass are removed so moved or deleted tags lose their colour. Any
        // red ForegroundColorSpan counts, whatever set it.
        for (Object old : editableText.getSpans(0, editableText.length(), Object.class)) {
            if (old instanceof SpannableStringBuilder
                    || (old instanceof ForegroundColorSpan && ((ForegroundColorSpan) old).getForegroundColor() == Color.RED)) {
                editableText.removeSpan(old);
            }
        }
        // Link detection and the preview update run through DispatchTask kind 0 on the full text.
        AppUtils.runSafely(new DispatchTask(0, commentFormFragment, text));

        // Index every @word by its start offset
        commentFormFragment.mentionNames.clear();
        StringBuilder word = new StringBuilder();
        int start = 0;
        // A word is a run of characters without space or newline. It is recorded only if it begins
        // with @, and put overwrites the same start key as the word grows. Example: 'hi @bob x'
        // ends as {3: '@bob'}, while 'a@b' is skipped because it does not begin with @.
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ' && text.charAt(i) != '\n') {
                if (text.charAt(i) == '@' && word.toString().isEmpty()) {
                    start = i;
                }
                word.append(text.charAt(i));
                if (word.toString().charAt(0) == '@') {
                    commentFormFragment.mentionNames.put(start, word.toString());
                }
            } else if (!word.toString().isEmpty()) {
                // Whitespace ends the word. start is reset and set again only when the next word
                // opens with @.
                word = new StringBuilder();
                start = -1;
            }
        }
        for (Integer position : (Set<Integer>) commentFormFragment.mentionNames.keySet()) {
            String name = (String) commentFormFragment.mentionNames.get(position);
            if (name == null) continue;
            try {
                Object span;
                if (name.startsWith("@") && !name.startsWith("\n", 1)) {
                    span = new ForegroundColorSpan(Color.RED);
                } else {
                    span = new SpannableStringBuilder(name);
                }
                // The span covers the whole word, from its start to start plus its length. A
                // failure is logged and the remaining entries still get spans.
                editableText.setSpan(span, position, position.intValue() + name.length(), 33);
            } catch (Exception exception) {
                Logger2.logError(exception);
                exception.printStackTrace();
            }
        }

        // Start a user search for the mention under the cursor
        ArrayList list = new ArrayList<>(commentFormFragment.mentionNames.keySet());
        // Positions are sorted so the earliest mention containing the cursor wins. At most one
        // search starts per change.
        Collections.sort(list);
        Iterator iterator = list.iterator();
        boolean searchStarted = false;
        while (iterator.hasNext()) {
            Integer position = (Integer) iterator.next();
            int selectionStart = commentFormFragment.commentInput.getSelectionStart();
            String name = (String) commentFormFragment.mentionNames.get(position);
            // The cursor must lie after the @ and no further than the end of the word, and the
            // word must have a character after the @. Example: '@bob' at 3 matches a cursor at 4
            // to 7 and yields the query 'bob'. A cursor at 3, or a lone '@', does not match.
            if (name == null || name.isEmpty() || selectionStart <= position.intValue()) continue;
            int length = name.length();
            if (selectionStart > position.intValue() + length || name.charAt(0) != '@' || name.length() <= 1) continue;
            String query = name.substring(1);
            if (query.contains("\n")) {
                break;
            }
            commentFormFragment.pendingQuery = query;
            commentFormFragment.pendingEntry = new AbstractMap.SimpleEntry<Integer, String>(position, name);
            AsyncTask task = commentFormFragment.refreshTask;
            // An older search is cancelled, together with the client's search requests, before the
            // new one starts, so only the latest query runs.
            if (task != null) {
                task.cancel(true);
                ApiClient.cancelSearchRequests();
            }
            commentFormFragment.refreshTask = commentFormFragment.new RefreshCommentsTask(query);
            commentFormFragment.refreshTask.execute(new Void[0]);
            searchStarted = true;
            break;
        }
        // If no search started, the tag list is hidden and pendingEntry cleared. The exception is
        // a form bundle with a non-empty userToMention list, which leaves the tag list as it is.
        if (!searchStarted) {
            CommentFormBundle formBundle = commentFormFragment.formBundle;
            if (formBundle != null) {
                ArrayList<User> userToMention = formBundle.userToMention;
                if (userToMention == null || userToMention.isEmpty()) {
                    ViewUtils.hideViews(commentFormFragment.userTagsView);
                    commentFormFragment.pendingEntry = null;
                }
            } else {
                ViewUtils.hideViews(commentFormFragment.userTagsView);
                commentFormFragment.pendingEntry = null;
            }
        }

        // Index every #word by its start offset
        commentFormFragment = this.screen;
        // Hashtags use the same scan and red colouring as mentions, with # in place of @, but they
        // start no search.
        commentFormFragment.hashtagNames.clear();
        StringBuilder tag = new StringBuilder();
        int tagStart = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) != ' ' && text.charAt(i) != '\n') {
                if (text.charAt(i) == '#' && tag.toString().isEmpty()) {
                    tagStart = i;
                }
                tag.append(text.charAt(i));
                if (tag.toString().charAt(0) == '#') {
                    commentFormFragment.hashtagNames.put(tagStart, tag.toString());
                }
            } else if (!tag.toString().isEmpty()) {
                tag = new StringBuilder();
                tagStart = -1;
            }
        }
        for (Integer position : (Set<Integer>) commentFormFragment.hashtagNames.keySet()) {
            String name = (String) commentFormFragment.hashtagNames.get(position);
            if (name == null) continue;
            try {
                Object span;
                if (name.startsWith("#") && !name.startsWith("\n", 1)) {
                    span = new ForegroundColorSpan(Color.RED);
                } else {
                    span = new SpannableStringBuilder(name);
                }
                editableText.setSpan(span, position, position.intValue() + name.length(), 33);
            } catch (Exception exception) {
                Logger2.logError(exception);
                exception.printStackTrace();
            }
        }
    }

    public MentionTextWatcher(CommentFormFragment commentFormFragment) {
        this.screen = commentFormFragment;
    }
}
