package app.feed2;

import android.view.View;

import app.model2.PostWhy;
import app.navigation.Navigator;

/**
 * Tapping the "why" line of a post opens the topic it names. The third argument is stored as the
 * topic's edition, as Navigator.openTopicById does.
 */
public final class WhyClickListener implements View.OnClickListener {
    public final PostViewHolder holder;
    public final PostWhy why;
    public final int edition;

    public WhyClickListener(PostViewHolder holder, PostWhy why, int edition) {
        this.holder = holder;
        this.why = why;
        this.edition = edition;
    }

    @Override
    public final void onClick(View view) {
        Navigator.openTopicById(holder.activity, why.id, edition);
    }
}
