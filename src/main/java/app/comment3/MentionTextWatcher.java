/*
 * Runs on each edit of the comment input: it saves a draft, then scans the text for @mentions and
 * #hashtags. Each tag is stored in a map on the fragment keyed by its start index and colored red
 * on the live editable. When the cursor sits inside a mention, it records that term in pendingText
 * and pendingEntry and starts a user search with RefreshTask; otherwise it hides the suggestion
 * list.
 */
package app.comment3;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;

import app.net.ApiClient;
import app.utils.AppUtils;
import app.utils.ViewUtils;
import logging.Logger2;

public final class MentionTextWatcher implements TextWatcher {

    public final CommentFormSheet fragment;

    public MentionTextWatcher(CommentFormSheet fragment) {

        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        Spannable spannable = fragment.commentInput.getEditableText();
        final String text = s.toString();

        // Draft saving runs first; runSafely logs any exception, so tag handling still goes on.
        AppUtils.runSafely(() -> fragment.saveDraft(text));

        //
        // handle mentions - user tags
        //

        // получить список меток и завести массив для них
        fragment.userTags.clear();

        // tag collects the current space- or newline-separated token, and tagStart holds the index
        // of its '@'.
        StringBuilder tag = new StringBuilder();
        int tagStart = 0;

        // если начался новый тег. берет со строки по индекс последнего common character
        for (int i = 0; i < text.length(); i++) {

            if (text.charAt(i) == ' ' || text.charAt(i) == '\n') {

                if (!tag.toString().isEmpty()) {

                    // сброс накопленного тега
                    tag = new StringBuilder();
                    // A -1 here is never used as a key, since a token is stored only when its
                    // first character is '@', which sets tagStart first.
                    tagStart = -1;
                }
                continue;
            }

            // Only an '@' that starts a token counts, so "a@b" is not a mention.
            if (text.charAt(i) == '@' && tag.toString().isEmpty()) {
                tagStart = i;
            }

            tag.append(text.charAt(i));

            if (tag.toString().charAt(0) == '@') {
                // The entry is overwritten per character, so it ends as the whole token; for "hi
                // @bob x", key 3 goes through "@", "@b" and "@bo" and ends as "@bob".
                fragment.userTags.put(tagStart, tag.toString());
            }
        }

        String term = "", stringToReplace = "";

        // применить спан - ключ это индекс начала строки (usertag)
        for (ForegroundColorSpan oldSpan : spannable.getSpans(0, spannable.length(), ForegroundColorSpan.class)) {
            // Clearing every ForegroundColorSpan here also removes the previous pass's hashtag
            // colors, which are set again below.
            spannable.removeSpan(oldSpan);
        }
        for (Integer i : fragment.userTags.keySet()) {

            String stringToHighlight = fragment.userTags.get(i);

            if (stringToHighlight != null) {

                // если usertag не равен @ то счиать его просто текстом
                Object toSpan = !stringToHighlight.startsWith("@") || stringToHighlight.startsWith("\n", 1) ?
                        new SpannableStringBuilder(stringToHighlight) :
                        new ForegroundColorSpan(Color.RED);

                // Since stored values start with '@' and newlines split tokens, each gets the red
                // span; EXCLUSIVE_EXCLUSIVE keeps text typed at either edge uncolored until the
                // next change rescans.
                spannable.setSpan(
                        toSpan,
                        i,
                        i + stringToHighlight.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }

        //
        // if the cursor is inside an existing user tag, search for matching users
        //

        ArrayList<Integer> keys = new ArrayList<>(fragment.userTags.keySet());
        Collections.sort(keys);

        boolean restored = false;

        for (Integer key : keys) {

            // For "@bob" at key 3, the match covers cursor positions 4 to 7, from just after '@'
            // to just after the last letter.
            int cursorPosition = fragment.commentInput.getSelectionStart();

            String str = fragment.userTags.get(key);

            // A lone "@" is left out by the length check, so typing just '@' starts no search.
            if (str != null &&
                    !str.isEmpty() &&
                    cursorPosition > key && cursorPosition <= key + str.length() &&
                    str.charAt(0) == '@' && str.length() > 1) {

                Logger2.log("cursorPosition " + cursorPosition);
                Logger2.log("string " + str);

                stringToReplace = str;
                term = str.substring(1); // удаляет первый элемент

                {
                    if (term.contains("\n"))
                        continue;
                }

                // запомнить последний обрабатываемый подсвеченный текст
                fragment.pendingText = term;
                fragment.pendingEntry = new AbstractMap.SimpleEntry<>(key, stringToReplace);

                // если есть такой активный таск - отменить его
                if (fragment.loadTask != null) {

                    // The previous search task and any pending search requests are canceled before
                    // a new RefreshTask for this term starts.
                    fragment.loadTask.cancel(true);
                    ApiClient.cancelSearchRequests();
                }

                // пользователь сейчас редактирует тэг - нужно показать ему список
                (fragment.loadTask = fragment.new RefreshTask(term)).execute();

                // Only the first mention holding the cursor is searched; the keys were sorted, so
                // that is the first one in text order.
                restored = true;
                break;
            }
        }

        // скрыть список
        if (!restored) {
            // With no mention under the cursor, the suggestions are hidden and pendingEntry is
            // cleared, while pendingText keeps the last term.
            ViewUtils.hide(fragment.userTagsView);

            // forget pending entry
            fragment.pendingEntry = null;
        }

        //
        // handle hashtags
        //

        // получить список меток и завести массив для них
        fragment.hashtags.clear();

        // Hashtags use the same token scan with '#' and are colored red, but they start no search.
        tag = new StringBuilder();
        tagStart = 0;

        // если начался новый тег. берет со строки по индекс последнего common character
        for (int i = 0; i < text.length(); i++) {

            if (text.charAt(i) == ' ' || text.charAt(i) == '\n') {

                if (!tag.toString().isEmpty()) {

                    // сброс накопленного тега
                    tag = new StringBuilder();
                    tagStart = -1;
                }
                continue;
            }

            if (text.charAt(i) == '#' && tag.toString().isEmpty()) {
                tagStart = i;
            }

            tag.append(text.charAt(i));

            if (tag.toString().charAt(0) == '#') {
                fragment.hashtags.put(tagStart, tag.toString());
            }
        }

        // применить спан
        for (Integer i : fragment.hashtags.keySet()) {

            String stringToHighlight = fragment.hashtags.get(i);

            if (stringToHighlight != null) {

                // An exception from setSpan is logged and that hashtag is skipped; the rest are
                // still colored.
                try {
                    // если usertag не равен # то счиать его просто текстом
                    Object toSpan = !stringToHighlight.startsWith("#") || stringToHighlight.startsWith("\n", 1) ?
                            new SpannableStringBuilder(stringToHighlight) :
                            new ForegroundColorSpan(Color.RED);

                    spannable.setSpan(
                            toSpan,
                            i,
                            i + stringToHighlight.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );

                } catch (Exception e) {

                    Logger2.logException(e);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
