/*
 * Handles a tap on a poll answer row. It walks from the option holder to its adapter, then to the
 * PostItemHolder that owns it, and from there to the PollView, Post and Poll. If the poll is still
 * open and no answer is selected yet, it records the vote locally and refreshes the poll view and
 * its adapter. It then sends the vote with AddPollAnswerTask on the AsyncTask thread pool.
 */
package app.adapters;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Iterator;
import java.util.concurrent.Executor;

import app.feed2.PollView;
import app.feed2.PostItemHolder;
import app.model2.Post;
import app.form.Poll;
import app.form.PollAnswer;

public final class PollClickListener implements View.OnClickListener {
	public final int type;
	public final RecyclerView.ViewHolder holder;
	public final Serializable payload;

	public PollClickListener(RecyclerView.ViewHolder holder, Serializable payload, int type) {
		this.type = type;
		this.holder = holder;
		this.payload = payload;
	}

	@Override
	public void onClick(View view) {
		switch (type) {
			case 0:
				PollOptionAdapter.PollOptionViewHolder holder = (PollOptionAdapter.PollOptionViewHolder) this.holder;
				PollAnswer item = (PollAnswer) payload;
				PollOptionAdapter adapter = holder.adapter;
				PollOptionAdapter.PollListener frg = adapter.pollHandler;
				// pollHandler is final and set only from the PostItemHolder passed to
				// PollOptionAdapter's constructor, so this cast matches.
				PostItemHolder postHolder = (PostItemHolder) frg;
				PollView pollView = postHolder.owner;
				Post post = postHolder.post;
				Poll poll = postHolder.source;

				// Votes are only accepted while the poll is still open
				long timestampInMillis = post.time * 1000L + post.sponsor.duration;
				Calendar calender = Calendar.getInstance();
				if (timestampInMillis > calender.getTimeInMillis()) {
					// Stays true only if some answer in poll.answers is already selected; an empty
					// answer list counts as not voted.
					boolean hasVoted = true;
					Iterator<PollAnswer> it = poll.answers.iterator();
					while (true) {
						if (!it.hasNext()) {
							hasVoted = false;
							break;
						} else if (it.next().selected) {
							break;
						}
					}
					if (!hasVoted) {
						// The count and selection change before the request is sent, so the view
						// shows the vote at once and a second tap is refused by the check above.
						item.votes = item.votes + 1;
						item.selected = true;
						pollView.bindDetail(post);
						pollView.adapter.notifyDataSetChanged();
						PollView.AddPollAnswerTask voteTask = pollView.new AddPollAnswerTask(post.sponsor.id, item.id);
						Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

						voteTask.executeOnExecutor(executor, new Void[0]);
					}
				}
				break;
		}
	}
}
