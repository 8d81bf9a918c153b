/*
 * RecyclerView adapter for the search screen's keyword list, where each entry of items picks its
 * own row type: a SearchFilter becomes a keyword row or, when hidden, a recent-searches title row,
 * and a null entry becomes a divider. Keyword rows get a ReelsClickListener and, when not enabled,
 * a long-click remove prompt; the title row's clear button gets a RecentClickListener. Classes
 * outside this one reach the activity by casting listener to ActivityHolder.
 */
package app.search.keywords;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.RecentClickListener;
import app.model2.SearchFilter;
import app.search.listeners.ActivityHolder;
import app.ui.reels.ReelsClickListener;
import app.utils.ViewUtils;

import com.eltelor.R;

import java.util.ArrayList;

public final class SearchKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final KeywordAdapterListener listener;

    /**
     * Raw list of SearchFilter entries in which null marks a divider row; getItemCount reports its
     * size.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Not read by getItemCount; ClearRecentConsumer removes exactly this many rows from the end of
     * items, and if it is larger than the list the first remove throws and nothing is removed.
     */
    public int itemCount = 0;
    /** Rows after the last keyword load, as the search screen records it; copied to itemCount. */
    public int loadedCount = 0;

    /**
     * Used for null entries, and also wraps the empty layout for any view type other than 1, 2 or
     * 3.
     */
    public final class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    public final class KeywordViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, for listeners outside this class.
        public final SearchKeywordAdapter adapter = SearchKeywordAdapter.this;
        public final TextView titleView;

        public KeywordViewHolder(View view) {
            super(view);
            view.getContext();
            this.titleView = (TextView) view.findViewById(R.id.vTxtKeyword);
        }
    }

    public final class RecentTitleViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, for listeners outside this class.
        public final SearchKeywordAdapter adapter = SearchKeywordAdapter.this;

        public final Context context;

        public final View clearButton;

        public RecentTitleViewHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.clearButton = view.findViewById(R.id.vClearRecent);
        }
    }

    /**
     * Empty type for listener; callers cast the field to ActivityHolder to reach the activity.
     */
    public interface KeywordAdapterListener {
    }

    public SearchKeywordAdapter(ActivityHolder activityHolder) {
        this.listener = activityHolder;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Null gives 2 (divider), a hidden filter gives 3 (title row), and any other filter gives 1
     * (keyword row).
     */
    @Override
    public final int getItemViewType(int position) {
        SearchFilter searchFilter = (SearchFilter) this.items.get(position);
        if (searchFilter == null) {
            return 2;
        }
        return searchFilter.hidden ? 3 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup recyclerView, int viewType) {
        if (viewType == 1) {
            return new KeywordViewHolder(ViewUtils.inflateView(recyclerView, R.layout.item_keyword));
        }
        if (viewType == 2) {
            return new DividerViewHolder(ViewUtils.inflateView(recyclerView, R.layout.view_divider));
        }
        if (viewType == 3) {
            return new RecentTitleViewHolder(ViewUtils.inflateView(recyclerView, R.layout.item_recent_title));
        }
        return new DividerViewHolder(ViewUtils.inflateView(recyclerView, R.layout.layout_empty));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for divider rows; it is dereferenced only in the keyword branch.
        SearchFilter searchFilter = (SearchFilter) this.items.get(position);
        if (holder instanceof KeywordViewHolder) {
            KeywordViewHolder keywordViewHolder = (KeywordViewHolder) holder;
            keywordViewHolder.titleView.setText(searchFilter.text);
            keywordViewHolder.itemView.setOnClickListener(new ReelsClickListener(keywordViewHolder, searchFilter, 1));
            // Holders are recycled, so an enabled keyword explicitly clears any long-click
            // listener left by an earlier binding; only entries with enabled false offer removal.
            if (!searchFilter.enabled) {
                keywordViewHolder.itemView.setOnLongClickListener(new KeywordLongClickListener(keywordViewHolder, searchFilter));
                return;
            }
            keywordViewHolder.itemView.setOnLongClickListener(null);
            return;
        }
        if (holder instanceof RecentTitleViewHolder) {
            RecentTitleViewHolder recentTitleViewHolder = (RecentTitleViewHolder) holder;
            recentTitleViewHolder.clearButton.setOnClickListener(new RecentClickListener(2, recentTitleViewHolder));
        } else {
            // Divider and empty rows bind nothing.
            boolean isDivider = holder instanceof DividerViewHolder;
        }
    }
}
