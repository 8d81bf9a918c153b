/*
 * Click handler with three cases chosen by kind. Kinds 0 and 1 open a user's source from a row of
 * this package's FeedAdapter or from the feed3 user activity row, each using its own adapter's
 * activity. Any other kind reports a trend keyword. The holder and item are cast in onClick, so
 * they must match the kind.
 */
package app.feed6;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.search.explore.TrendAdapter;

import java.io.Serializable;

import app.model2.StringTriple;
import app.model2.User;
import app.navigation.Navigator;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;

    @Override
    public void onClick(View view) {
        switch(this.kind) {
            case 0:
                FeedAdapter.BlockViewHolder blockViewHolder = (FeedAdapter.BlockViewHolder)this.holder;
                User user = (User)this.item;
                Navigator.openSource(blockViewHolder.feedAdapter.activity, user);
                break;
            case 1:
                app.feed3.FeedAdapter.UserActivityViewHolder userActivityViewHolder = (app.feed3.FeedAdapter.UserActivityViewHolder)this.holder;
                User user2 = (User)this.item;
                Navigator.openSource(userActivityViewHolder.feedAdapter.activity, user2);
                break;
            default:
                TrendAdapter.TrendViewHolder trendViewHolder = (TrendAdapter.TrendViewHolder)this.holder;

                StringTriple stringTriple = (StringTriple)this.item;

                // The trend adapter's keyword listener may be unset, in which case the click does
                // nothing; otherwise only the first string of the triple is passed on.
                TrendAdapter.KeywordClickListener keywordClickListener = trendViewHolder.trendAdapter.clickListener;
                if (keywordClickListener != null) {
                    keywordClickListener.onKeywordClick(stringTriple.first);
                }
        }
    }

    public ItemClickListener(RecyclerView.ViewHolder holder, Serializable item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

}
