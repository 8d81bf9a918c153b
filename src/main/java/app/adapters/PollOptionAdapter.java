/*
 * Lists the answers of one poll as rows, each showing the answer text. Once any answer of the poll
 * is selected, each row hands its vote display to a TaskRunnable posted on the answer view. Before
 * that, the vote text and bar are hidden. Rows come from items, while the voted check reads
 * poll.answers, not items. Taps go to PollClickListener type 0, which reaches the owning
 * PostItemHolder through pollHandler.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.feed2.PostItemHolder;
import app.form.Poll;
import app.form.PollAnswer;
import app.utils.ViewUtils;

public final class PollOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final PollListener pollHandler;
	public final ArrayList items = new ArrayList<>();
	public final Poll poll;

	public PollOptionAdapter(Poll poll, PostItemHolder postItemHolder) {
		this.poll = poll;
		this.pollHandler = postItemHolder;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		PollAnswer answer = (PollAnswer) items.get(position);
		// Rows of any other holder type are left unbound and get no click listener.
		if (holder instanceof PollOptionViewHolder) {
			PollOptionViewHolder optionViewHolder = (PollOptionViewHolder) holder;
			TextView textView = optionViewHolder.answerView;
			// Scans every answer on each bind, so binding n rows costs n passes over the answer
			// list.
			boolean hasVoted = true;
			textView.setText(answer.answer);
			Iterator<PollAnswer> it = poll.answers.iterator();
			while (true) {
				if (!it.hasNext()) {
					hasVoted = false;
					break;
				} else if (it.next().selected) {
					break;
				}
			}
			if (hasVoted) {
				// The work is queued on the view's message queue and runs later on the UI thread,
				// after this bind has returned.
				optionViewHolder.answerView.post(new TaskRunnable(optionViewHolder, 0, answer));
			} else {
				ViewUtils.hideViewsGone(optionViewHolder.votesView, optionViewHolder.barView);
			}
			optionViewHolder.itemView.setOnClickListener(new PollClickListener(optionViewHolder, answer, 0));
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
		return new PollOptionViewHolder(ViewUtils.inflateView(parent, R.layout.item_post_poll_option));
	}

	/**
	 * Marker type with no methods; PostItemHolder must implement it, since the constructor stores
	 * a PostItemHolder in a field of this type.
	 */
	public interface PollListener {
	}

	public final class PollOptionViewHolder extends RecyclerView.ViewHolder {
		public final PollOptionAdapter adapter = PollOptionAdapter.this;
		public final TextView answerView;
		public final TextView votesView;
		public final View barView;

		public PollOptionViewHolder(View view) {
			super(view);
			view.getContext();
			this.answerView = view.findViewById(R.id.vTxtAnswer);
			this.votesView = view.findViewById(R.id.vTxtVotes);
			this.barView = view.findViewById(R.id.vBgFilled);
		}
	}
}
