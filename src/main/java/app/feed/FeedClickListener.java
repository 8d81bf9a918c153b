package app.feed;

import android.view.View;

import app.confirm.DialogHelper;
import app.deeplink.AppHelper;
import app.model.Post2;
import app.tasks.NewsAdapter;
import app.tasks.TaskRunnable;

/**
 * Click listener for headline rows that takes the action first. 4: a block row's share button
 * shares its post. 5: a compact block row's reaction icon asks for confirmation, then runs the
 * row's vote update (TaskRunnable action 1), as its other reaction icon does.
 */
public final class FeedClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;
    public final Object payload;

    public FeedClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4: {
                NewsAdapter.BlockViewHolder holder = (NewsAdapter.BlockViewHolder) target;
                AppHelper.sharePost(holder.adapter.activity, (Post2) payload);
                return;
            }
            case 5: {
                NewsAdapter.BlockItemViewHolder holder = (NewsAdapter.BlockItemViewHolder) target;
                DialogHelper.confirm(holder.adapter.activity, holder.adapter.fragmentManager, new TaskRunnable(1, holder, (Post2) payload));
                return;
            }
            default:
        }
    }
}
