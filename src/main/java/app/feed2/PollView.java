/*
 * Inflates a poll block and fills it from a post. bind builds a PollOptionAdapter over the post's
 * sponsor Poll, loads its answers into the option list, and writes the vote and time summary
 * through bindDetail. The caller receives root to place in its own layout. AddPollAnswerTask posts
 * a chosen poll id and answer id to the backend off the main thread.
 */
package app.feed2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.adapters.PollOptionAdapter;
import app.model2.ElteLorResponse;
import app.model2.LayoutUtils;
import app.model2.Post;
import logging.Logger2;
import app.form.Poll;
import app.form.PollAnswer;
import app.net.ApiClient;
import app.ui.ResponseHelper;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public final class PollView {
    public final Context context;
    public final View root;
    public final RecyclerView optionList;
    public final TextView detailText;
    public PollOptionAdapter adapter;

    public PollView(Context context, View parent, LayoutInflater inflater) {
        this.context = context;
        // Inflated against the parent's parent with attachToRoot false. The layout params come
        // from that ViewGroup, but the view is not added to it; bind returns it for the caller to
        // place.
        this.root = inflater.inflate(R.layout.item_post_poll, (ViewGroup) parent.getParent(), false);
        this.optionList = (RecyclerView) this.root.findViewById(R.id.vRvOption);
        this.detailText = (TextView) this.root.findViewById(R.id.vTxtDetail);
        this.optionList.setLayoutManager(new LinearLayoutManager(context));
        this.optionList.setHasFixedSize(true);
        this.optionList.setNestedScrollingEnabled(false);
        // Options are neither kept in the view cache nor animated, so every bind redraws them
        // straight away.
        this.optionList.setItemViewCacheSize(0);
        this.optionList.setItemAnimator(null);
    }

    /**
     * Returns root even when the post has no poll. The list and detail text then stay as an
     * earlier bind left them, or empty on first use.
     */
    public View bind(Post post) {
        Poll poll = post.sponsor;
        if (poll != null) {
            this.adapter = new PollOptionAdapter(poll, new PostItemHolder(this, post, poll));
            LayoutUtils.setLinearLayoutManager(1, this.optionList);
            this.optionList.setAdapter(this.adapter);
            // The list is cleared and notified before the answers go in. That makes size 0, so
            // four answers are announced as an insert of rows 0 to 3.
            if (post.sponsor != null) {
                this.adapter.items.clear();
                this.adapter.notifyDataSetChanged();
                List<PollAnswer> answers = post.sponsor.answers;
                int size = this.adapter.items.size();
                this.adapter.items.addAll(answers);
                this.adapter.notifyItemRangeInserted(size, answers.size());
                bindDetail(post);
            }
        }
        return this.root;
    }

    /**
     * post.time is taken as seconds (times 1000) and sponsor.duration as milliseconds; their sum
     * is the end time. Example: time 1,000 s and duration 60,000 end at 1,060,000 ms. An end time
     * before now shows the ended text; otherwise a relative span is shown. Any exception, such as
     * a null sponsor, is logged and leaves the text unchanged.
     */
    public void bindDetail(Post post) {
        String durationText;
        try {
            long duration = (post.time * 1000L) + post.sponsor.duration;
            Logger2.log("futur: " + duration);
            if (duration < Calendar.getInstance().getTimeInMillis()) {
                durationText = context.getString(R.string.ended);
            } else {
                String relativeTime = DateUtils.getRelativeTimeSpanString(
                        duration,
                        Calendar.getInstance().getTimeInMillis(),
                        1000L
                ).toString();
                // For a future time the span reads like "in 5 minutes" in English. The leading "in
                // " is cut so that "5 minutes" follows the ends label. The length test keeps a
                // bare "in " intact, and other wordings pass through unchanged.
                if (relativeTime.toLowerCase().startsWith("in ") && relativeTime.length() > 3) {
                    relativeTime = relativeTime.substring(3);
                }
                durationText = context.getString(R.string.endsom) + " <b>" + relativeTime + "</b> ";
            }
            // Example: 12 total votes renders as a bold 12, the votes label, a dot and the
            // duration text, all as HTML.
            String html = "<b>" + post.sponsor.getTotalVotes() + "</b> " + context.getString(R.string.votes) + " . " + durationText;
            // The Html.fromHtml overload with flags exists only from API 24, so older devices use
            // the one-argument form.
            this.detailText.setText(
                    Build.VERSION.SDK_INT >= 24
                            ? Html.fromHtml(html, 63)
                            : Html.fromHtml(html)
            );
        } catch (Exception e) {
            Logger2.logError(e);
        }
    }

    /**
     * Sends one vote after execute is called; the constructor only stores the poll and answer ids.
     * The result is not read, and both callbacks just defer to AsyncTask.
     */
    public final class AddPollAnswerTask extends AsyncTask<Void, Void, ElteLorResponse> {
        public final int pollId;
        public final int answerId;

        public AddPollAnswerTask(int pollId, int answerId) {
            this.pollId = pollId;
            this.answerId = answerId;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public ElteLorResponse doInBackground(Void[] voids) {
            // Returned as created when the post succeeds. If ApiClient.post throws, the response
            // carries status 2 and the stack trace is printed.
            ElteLorResponse response = new ElteLorResponse<>();
            String url = ResponseHelper.buildUrl("https", "read.backend.example", "data/social/v01/add_poll_answer.php");
            try {
                JSONObject object = new JSONObject();
                object.put("poll_id", pollId);
                object.put("answer_id", answerId);
                ApiClient.post(context, url, object, 15);
            } catch (Exception e) {
                response.status = 2;
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public void onPostExecute(ElteLorResponse response) {
            super.onPostExecute(response);
        }
    }
}
