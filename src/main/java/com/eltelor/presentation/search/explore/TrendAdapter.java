/*
 * Lists trend rows built from Credentials objects: lastName fills the description, firstName the
 * keyword and email the stats line. Keyword clicks reach the caller's OnKeywordClickListener,
 * either directly through listener or through clickListener, whose onKeywordSelected forwards to
 * the same method. Each bound row gets an ActionClickListener2 holding its holder and trend, and
 * that listener can reach this adapter through the holder's adapter or trendAdapter fields.
 */
package com.eltelor.presentation.search.explore;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.R;

import app.comment.ui.ActionClickListener2;
import app.model.Credentials;
import app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class TrendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull public final OnKeywordClickListener listener;
        // The same listener as the trend rows' click classes reach it.
        @NonNull public final KeywordClickListener clickListener;
        @NonNull public final ArrayList<Credentials> trends = new ArrayList<>();

        public TrendAdapter(@NonNull OnKeywordClickListener listener) {
            this.listener = listener;
            // The method reference implements KeywordClickListener's one abstract method,
            // onKeywordSelected. Its default onKeywordClick and onKeywordSelected therefore both
            // end in listener.onKeywordClick with the same keyword.
            this.clickListener = listener::onKeywordClick;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final Credentials trend = trends.get(position);
            // The cast holds because onCreateViewHolder builds only TrendViewHolder rows.
            TrendViewHolder trendViewHolder = (TrendViewHolder) holder;
            trendViewHolder.description.setText(trend.lastName);

            trendViewHolder.keyword.setText(trend.firstName);
            trendViewHolder.stats.setText(trend.email);

            trendViewHolder.itemView.setOnClickListener(new ActionClickListener2(7, trendViewHolder, trend));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull android.view.ViewGroup recyclerView, int type) {
            return new TrendViewHolder(ViewUtils.inflate(recyclerView, R.layout.item_trend));
        }

        @Override
        public int getItemCount() {
            return trends.size();
        }

        public void setTrends(@NonNull List<Credentials> trends) {
            // Observers first see the list empty, then the new trends as an insertion at positions
            // 0 to size minus 1; with 4 trends that is 0 to 3.
            this.trends.clear();
            notifyDataSetChanged();
            this.trends.addAll(trends);
            notifyItemRangeInserted(0, this.trends.size());
        }

        /** setTrends under the name the search results adapter uses. */
        public void setItems(@NonNull List<Credentials> trends) {
            setTrends(trends);
        }

        /** A trend row's keyword, picked from a results section. */
        public interface KeywordClickListener {
            void onKeywordSelected(String keyword);

            /**
             * Callers may use either name, and implementers supply only onKeywordSelected.
             */
            default void onKeywordClick(String keyword) {
                onKeywordSelected(keyword);
            }
        }

        public interface OnKeywordClickListener {
            void onKeywordClick(@Nullable String keyword);
        }

        public final class TrendViewHolder extends RecyclerView.ViewHolder {
            // The enclosing adapter, reached by the click classes under this name.
            public final TrendAdapter adapter = TrendAdapter.this;
            /**
             * Holds the same adapter as the adapter field, under a second name.
             */
            public final TrendAdapter trendAdapter = TrendAdapter.this;
            @NonNull
            public final TextView description;
            @NonNull
            public final TextView keyword;
            @NonNull
            public final TextView stats;

            public TrendViewHolder(@NonNull View v) {
                super(v);
                v.getContext();
                description = v.findViewById(R.id.vTxtDesc);
                keyword = v.findViewById(R.id.vTxtKeyword);
                stats = v.findViewById(R.id.vTxtStats);
            }
        }
    }
