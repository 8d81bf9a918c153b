/*
 * Keeps one poll answer in step with its EditText: on each text change it stores the trimmed text
 * into the bound answer, then asks the posting screen to refresh its publish button.
 */
package ui.posting;

import android.text.Editable;
import android.text.TextWatcher;

import app.dialog2.ActivityCallback;

import com.eltelor.presentation.posting.PostingActivity;

import app.form.PollAnswer;

public final class OptionTextWatcher implements TextWatcher {
    public final PollOptionsAdapter.PollOptionViewHolder holder;
    public final PollAnswer item;

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        PollOptionsAdapter.PollOptionViewHolder holder = this.holder;
        PollAnswer data = this.item;
        String trim = charSequence.toString().trim();
        // The answer is written only while its id equals the holder's current adapter position;
        // text such as "  Yes " is stored as "Yes".
        if (data.id == holder.getAdapterPosition()) {
            data.answer = trim;
        }
        // The publish button refresh runs even when the answer was not written, but only when the
        // adapter has a listener.
        PollOptionsAdapter.PollOptionListener pollOptionListener = holder.adapter.listener;
        if (pollOptionListener != null) {
            PostingActivity postingActivity = (PostingActivity) ((ActivityCallback) pollOptionListener).target;
            int code = PostingActivity.DEFAULT_CODE;
            postingActivity.updatePublishButtonState();
        }
    }

    public OptionTextWatcher(PollOptionsAdapter.PollOptionViewHolder holder, PollAnswer item) {
        this.holder = holder;
        this.item = item;
    }
}
