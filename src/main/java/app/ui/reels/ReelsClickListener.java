/*
 * One click listener class serves two holders, chosen by kind. Kind 0 shares a reel's post, and
 * any other kind fills the search bar with a stored keyword and runs that search. The holder and
 * payload must match the kind's casts, or the click throws ClassCastException.
 */
package app.ui.reels;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.reels.ReelsAdapter;

import app.model2.Post;
import app.model2.SearchFilter;
import app.navigation.Navigator;
import app.search.keywords.SearchKeywordAdapter;
import app.search.listeners.ActivityHolder;
import app.share.ShareHelper;

import java.io.Serializable;

public final class ReelsClickListener
    implements
        View.OnClickListener
{
    public ReelsClickListener(
        RecyclerView.ViewHolder value,
        Serializable s,
        int init)
    {
        this.kind = init;
        this.holder = value;
        this.payload = s;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
        case 0: {
            var vh = (ReelsAdapter.ReelViewHolder) this.holder;
            var post = (Post) payload;

           ShareHelper.sharePost(vh.context, post);
           break;
        }
        default: {
        var vh = (SearchKeywordAdapter.KeywordViewHolder)
           this.holder;

        var filter = (SearchFilter) payload;

        // --------------------------------------
        // update the search bar with new content
        // --------------------------------------
        String key = filter.text;
        // The keyword holder's adapter listener must be an ActivityHolder, whose activity owns the
        // search input.
        var listener = (ActivityHolder) vh.adapter.listener;

        final var activity = listener.activity;
        var text = activity.searchInput;

        text.setText(key);

        EditText input = listener.activity.searchInput;

        int end = key.length();
        // Moves the cursor to the end of the inserted keyword. For a keyword of length 5, the
        // selection is 5.
        input.setSelection(end);

        // The query is read back from the input and trimmed, so " cats " opens a search for
        // "cats".
        key = listener.activity.searchInput.getText().toString().trim();
        Navigator.openSearch(listener.activity, key);
      }}
   }

    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable payload;
}
