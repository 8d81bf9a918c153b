/*
 * RecyclerView adapter for the poll answer fields of the posting screen. Each bind fills a row's
 * EditText from its PollAnswer, swaps in a fresh OptionTextWatcher that writes edits back, and
 * shows the add button only on the row at position optionCount. Pressing that button
 * (VideoClickListener case 0) raises optionCount and appends a new answer, so items, optionCount
 * and the bound holders are shared state these classes keep in step.
 */
package ui.posting;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.dialog2.ActivityCallback;
import app.utils.ViewUtils;

import logging.Logger2;

import app.form.PollAnswer;

public final class PollOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final PollOptionListener listener;
    public final ArrayList<PollAnswer> items = new ArrayList<>();
    /** The same list, under the name the mention watcher reads. */
    public final ArrayList<PollAnswer> answers = items;
    /**
     * Adapter position of the row that carries the add button; VideoClickListener increments it
     * after each press.
     */
    public int optionCount = 1;

    public PollOptionsAdapter(ActivityCallback callback) {
        listener = callback;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PollAnswer answer = items.get(position);
        if (viewHolder instanceof PollOptionViewHolder) {
            PollOptionViewHolder holder = (PollOptionViewHolder) viewHolder;
            // Detaching the previous watcher first keeps the setText calls below from reaching the
            // answer this row showed before.
            if (holder.textWatcher != null) {
                holder.editText.removeTextChangedListener(holder.textWatcher);
            }
            Logger2.debug("data: " + answer);
            String hint;
            // Empty answers get a numbered hint: id 2 at position 2 reads the choose string, "3",
            // then the optionel string, while rows at positions 0 and 1 get no suffix.
            if (answer.answer.isEmpty()) {
                hint = holder.context.getString(R.string.choose) + " " + (answer.id + 1);
                if (holder.getAdapterPosition() > 1) {
                    hint = holder.context.getString(R.string.choose) + " " + (answer.id + 1) + " " + holder.context.getString(R.string.optionel);
                }

                // Clearing the text stops a recycled row from showing another answer's text.
                holder.editText.setText("");
                holder.editText.setHint(hint);
            } else {
                holder.editText.setText(answer.answer);
            }

            // A new watcher is added on every bind, once the previous bind's was removed from the
            // EditText.
            holder.textWatcher = new OptionTextWatcher(holder, answer);
            holder.editText.addTextChangedListener(holder.textWatcher);
            int holderPosition = holder.getAdapterPosition();
            PollOptionsAdapter adapter = holder.adapter;
            int count = adapter.optionCount;

            // While optionCount is below 3 the add row shows the button; once it reaches 3 the
            // button is hidden and that row takes focus instead.
            if (holderPosition == count) {
                if (count < 3) {
                    // Focus moves to the add row only when more than two answers exist; with two
                    // or fewer, other rows keep their focus as well.
                    if (adapter.items.size() > 2) {
                        holder.editText.requestFocus();
                    }

                    ViewUtils.showViews(holder.addButton);
                    holder.addButton.setOnClickListener(new VideoClickListener(0, holder));
                } else {
                    ViewUtils.hideViewsInvisible(holder.addButton);
                    holder.editText.requestFocus();
                }
            } else {
                if (adapter.items.size() > 2) {
                    holder.editText.clearFocus();
                }
                ViewUtils.hideViewsInvisible(holder.addButton);
            }
        }

    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PollOptionViewHolder(ViewUtils.inflateView(parent, R.layout.item_posting_poll));
    }

    public final class PollOptionViewHolder extends RecyclerView.ViewHolder {
        // The adapter that created this holder, used by the option listeners
        public final PollOptionsAdapter adapter = PollOptionsAdapter.this;
        public final View addButton;
        public final Context context;
        public final EditText editText;
        /**
         * Watcher now attached to editText, kept so the next bind can remove it.
         */
        private TextWatcher textWatcher;

        public PollOptionViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.editText = ((TextInputLayout) view.findViewById(R.id.vInputLayout)).getEditText();
            this.addButton = view.findViewById(R.id.vAdd);
        }
    }

    public interface PollOptionListener {
    }
}
