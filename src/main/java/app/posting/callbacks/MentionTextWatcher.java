/*
 * Rescans the whole post text on every edit, recording words that start with '@' or '#' by their
 * start index in the activity's maps and recoloring them. It also decides whether the cursor sits
 * inside a mention. If so, it stores that mention in tagEntry for MentionPickerCallback and starts
 * a fresh user search. If not, it hides the suggestion list. Each pass ends by refreshing the
 * publish button.
 */
package app.posting.callbacks;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import app.feed6.DeferredActionTask;
import app.logging.Logger;
import app.net.ApiClient;
import app.form.PollAnswer;
import app.utils.AppUtils;
import app.utils.ViewUtils;

import com.eltelor.presentation.posting.PostingActivity;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public final class MentionTextWatcher implements TextWatcher {
    public final PostingActivity activity;

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Spannable spannableText = this.activity.editText.getEditableText();

        String str = charSequence.toString();
        PostingActivity activity = this.activity;
        DeferredActionTask deferredActionTask = new DeferredActionTask(activity, 1, str);
        AppUtils.runSafely(deferredActionTask);
        // Extracting mentions with indices
        this.activity.userTagsByIndex.clear();
        StringBuilder userTagBuilder = new StringBuilder();
        // href holds the start index of the current word when that word began with '@'; a space or
        // newline resets it to -1.
        int href = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ' ' || str.charAt(i) == '\n') {
                if (userTagBuilder.toString().isEmpty()) {
                    continue;
                }
                userTagBuilder = new StringBuilder();
                href = -1;
            } else {
                if (str.charAt(i) == '@' && userTagBuilder.toString().isEmpty()) {
                    href = i;
                }
                userTagBuilder.append(str.charAt(i));
                if (userTagBuilder.toString().charAt(0) == '@') {
                    // Only words whose first character is '@' are recorded, and each added
                    // character overwrites the entry with the longer text. So "hi @bob x" ends as
                    // {3: "@bob"}, while "a@b" records nothing.
                    this.activity.userTagsByIndex.put(href, userTagBuilder.toString());
                }
            }
        }

        // Applying styles to mentions
        for (ForegroundColorSpan oldSpan : spannableText.getSpans(0, spannableText.length(), ForegroundColorSpan.class)) {
            spannableText.removeSpan(oldSpan);
        }
        // Every foreground span was removed first, so a tag that was edited or deleted loses its
        // old color; the hashtag pass below relies on this clearing as well.
        for (Integer number : (Set<Integer>) activity.userTagsByIndex.keySet()) {
            String tag = (String) this.activity.userTagsByIndex.get(number);
            if (tag != null) {
                // Each mention gets a fixed foreground color from its start index across its full
                // length, with span flag 33.
                spannableText.setSpan(tag.startsWith("@") && !tag.startsWith("\n", 1)
                    ? new ForegroundColorSpan(-65536)
                    : new SpannableStringBuilder(tag), number, tag.length() + number, 33);
            }
        }

        // Handling mentions dropdown display
        boolean isShowMentions = false;
        ArrayList<Integer> arrayList = new ArrayList<>((Set<Integer>) this.activity.userTagsByIndex.keySet());
        Collections.sort(arrayList);
        for (Integer position : arrayList) {
            int selectionStart = this.activity.editText.getSelectionStart();
            String tag = (String) this.activity.userTagsByIndex.get(position);
            // A mention is active when the cursor lies after its '@' and no further than its end.
            // For "@bo" at 0, cursor positions 1 to 3 qualify and 0 does not; a bare "@" never
            // qualifies.
            if (tag != null && !tag.isEmpty() && selectionStart > position.intValue() && selectionStart <= position.intValue() + tag.length() &&
                tag.charAt(0) == '@' && tag.length() > 1) {

                String query = tag.substring(1);
                if (!query.contains("\n")) {
                    isShowMentions = true;
                    this.activity.pendingText = query;
                    this.activity.tagEntry = new AbstractMap.SimpleEntry<>(position, tag);
                    // The previous search and its network calls are cancelled, so only the newest
                    // query feeds the suggestion list; paging restarts at 0.
                    AsyncTask asyncTask = this.activity.searchTask;
                    if (asyncTask != null) {
                        asyncTask.cancel(true);
                        ApiClient.cancelSearchCalls();
                    }

                    this.activity.pageIndex = 0;
                    this.activity.searchTask = this.activity.new SearchUserTagsTask(query);
                    this.activity.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
                // Only the first active mention in text order is handled.
                break;
            }
        }

        // When no mention is active, the suggestion list is hidden, the footer returns, and
        // tagEntry is cleared, so a later pick does nothing.
        if (!isShowMentions) {
            ViewUtils.hideViewsGone(this.activity.userTagsView);
            ViewUtils.showViews(this.activity.footerView);
            this.activity.tagEntry = null;
        }

        // Extracting hashtags with indices
        this.activity.hashtagsByIndex.clear();
        // Hashtags are found the same way as mentions, keyed by the index of their '#'.
        StringBuilder hashtagBuilder = new StringBuilder();
        int href2 = 0;
        for (int index = 0; index < str.length(); index++) {
            if (str.charAt(index) == ' ' || str.charAt(index) == '\n') {
                if (hashtagBuilder.toString().isEmpty()) {
                    continue;
                }
                hashtagBuilder = new StringBuilder();
                href2 = -1;
            } else {
                if (str.charAt(index) == '#' && hashtagBuilder.toString().isEmpty()) {
                    href2 = index;
                }
                hashtagBuilder.append(str.charAt(index));
                if (hashtagBuilder.toString().charAt(0) == '#') {
                    this.activity.hashtagsByIndex.put(href2, hashtagBuilder.toString());
                }
            }
        }

        // Applying styles to hashtags
        for (Integer number2 : (Set<Integer>) this.activity.hashtagsByIndex.keySet()) {
            String tag = (String) this.activity.hashtagsByIndex.get(number2);
            if (tag != null) {
                // A failure to set one hashtag span is logged, and the remaining hashtags are
                // still styled.
                try {
                    spannableText.setSpan(tag.startsWith("#") && !tag.startsWith("\n", 1)
                        ? new ForegroundColorSpan(-65536)
                        : new SpannableStringBuilder(tag), number2, tag.length() + number2, 33);
                } catch (Exception e2) {
                    Logger.error(e2);
                    e2.printStackTrace();
                }
            }
        }

        // Form validation for send button state
        boolean isValid = !str.isEmpty();
        ArrayList answers = this.activity.pollEditor.answers;
        if (answers != null && !answers.isEmpty()) {
            for (PollAnswer answer : (ArrayList<PollAnswer>) this.activity.pollEditor.answers) {
                isValid = isValid && !answer.answer.isEmpty();
            }
        }

        // The publish button is refreshed on every edit, whatever the scans found.
        this.activity.updatePublishButtonState();
    }

    // Constructor
    public MentionTextWatcher(PostingActivity postingActivity) {
        this.activity = postingActivity;
    }
}
