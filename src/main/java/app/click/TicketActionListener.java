/*
 * Dispatches a row click by action to a handler that shares a comment, opens a post, binds a
 * comment author, shows a dialog for a news block, forwards a block item click, changes the
 * language, or opens a support ticket. Each branch casts the stored holder and payload to its own
 * types and works through the holder's context or adapter. The fields are final and set once, so
 * one listener serves every click on its row.
 */
package app.click;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionRunnable;
import app.analytics.AppNavigator;
import app.comment.ui.PostViewHolder;
import app.deeplink.AppHelper;
import app.language.LanguageRunnable;
import app.model.Comment;
import app.model.Edition;
import app.model.Post2;
import app.tasks.HeadlinesFragment;
import app.tasks.NewsAdapter;
import app.model.ticket.Ticket;
import app.utils.DialogHelper;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.settings.language.LanguageAdapter;
import com.eltelor.presentation.support.ticket.TicketActivity;
import com.eltelor.presentation.support.tickets.ActivityTicketItemListener;
import com.eltelor.presentation.support.tickets.TicketsActivity;
import com.eltelor.presentation.support.tickets.TicketsAdapter;

import java.io.Serializable;
import java.util.Objects;

/**
 * Click listener shared by several view holders; {@code action} selects the handler.
 */
public final class TicketActionListener implements View.OnClickListener {
    /**
     * Actions 0 to 6 each cast holder and payload to their own types, and any other value takes
     * the ticket branch. A mismatched pair throws ClassCastException on click.
     * The exception is action 5, which takes the ticket branch too (see the default branch).
     */
    public final int action;
    /**
     * Data of the clicked row, for example a Comment, Post2, Edition or Ticket, depending on
     * action.
     */
    public final Serializable payload;
    public final RecyclerView.ViewHolder holder;

    /**
     * Arguments come in the order holder, payload, action, which differs from the field order.
     */
    public TicketActionListener(RecyclerView.ViewHolder viewHolder, Serializable payload, int action) {
        this.action = action;
        this.holder = viewHolder;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) this.holder;
                // The comment is shared from the holder's context without further checks.
                AppHelper.shareComment(commentViewHolder.context, (Comment) this.payload);
                return;
            case 1:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                // The post opens from the holder's context, the same as action 1 of
                // ItemActionListener.
                AppNavigator.openNewsItem(postViewHolder.context, (Post2) this.payload);
                return;
            case 2:
                PostViewHolder postViewHolder2 = (PostViewHolder) this.holder;
                Comment comment = (Comment) this.payload;
                int i = PostViewHolder.NO_FLAG;
                // A null holder throws here before the comment's user is bound into the post row.
                Objects.requireNonNull(postViewHolder2);
                postViewHolder2.bindCommentAuthor(comment.user);
                return;
            case 3:
                NewsAdapter.BlockViewHolder blockViewHolder = (NewsAdapter.BlockViewHolder) this.holder;
                Post2 post2 = (Post2) this.payload;
                NewsAdapter newsAdapter = blockViewHolder.adapter;
                // ActionRunnable kind 3 with this holder and post is handed to DialogHelper along
                // with the adapter's activity and fragment manager.
                DialogHelper.showDialog(newsAdapter.activity, newsAdapter.fragmentManager, new ActionRunnable(3, blockViewHolder, post2));
                return;
            case 4:
                NewsAdapter.BlockItemViewHolder blockItemViewHolder = (NewsAdapter.BlockItemViewHolder) this.holder;
                Post2 post22 = (Post2) this.payload;
                int i2 = NewsAdapter.BlockItemViewHolder.viewType;
                // A null click listener ignores the click. Otherwise the post and the current
                // position, which may be NO_POSITION (-1) during a change, go to a listener that
                // must be a HeadlinesFragment.ItemActionListener.
                NewsAdapter.ItemClickListener itemClickListener = blockItemViewHolder.adapter.clickListener;
                if (itemClickListener != null) {
                    int position = blockItemViewHolder.getAdapterPosition();
                    ((HeadlinesFragment.ItemActionListener) itemClickListener).onItemAction(post22, position, false);
                    return;
                }
                return;
            case 6:
                LanguageAdapter.LanguageViewHolder languageViewHolder = (LanguageAdapter.LanguageViewHolder) this.holder;
                Edition edition = (Edition) this.payload;
                int i3 = LanguageAdapter.LanguageViewHolder.DEFAULT_VALUE;
                LanguageAdapter languageAdapter = languageViewHolder.adapter;
                // The flow is the same as action 7 of ItemActionListener: LanguageRunnable kind 0
                // wraps this row and edition.
                DialogHelper.showDialog(languageAdapter.activity, languageAdapter.fragmentManager, new LanguageRunnable(0, languageViewHolder, edition));
                return;
            default:
                // Reached for action 7 and every other value outside 0 to 6.
                // Action 5 reaches it too: that action of another version is UserRowProfileListener.
                TicketsAdapter.TicketViewHolder ticketViewHolder = (TicketsAdapter.TicketViewHolder) this.holder;
                Ticket ticket = (Ticket) this.payload;
                TicketsAdapter.TicketItemListener ticketItemListener = ticketViewHolder.adapter.listener;
                // With no listener the click is ignored. The listener must be an
                // ActivityTicketItemListener or the cast throws.
                if (ticketItemListener != null) {
                    ActivityTicketItemListener ticketItemHandler = (ActivityTicketItemListener) ticketItemListener;
                    // The ticket travels as a Serializable intent extra. If the handler has no
                    // activity, requireNonNull throws before anything is started.
                    Intent intent = new Intent(Objects.requireNonNull(ticketItemHandler.activity), TicketActivity.class);
                    intent.putExtra("com.example.hmo.bns.KEY_TICKET_BUNDLE", ticket);
                    Activity activity = ticketItemHandler.activity;
                    Objects.requireNonNull(activity);
                    activity.startActivity(intent);
                    TicketsActivity ticketsActivity = ticketItemHandler.activity;
                    Objects.requireNonNull(ticketsActivity);
                    // The slide transition is applied only after the ticket screen has been
                    // started.
                    AppNavigator.applySlideOutTransition(ticketsActivity);
                    return;
                }
                return;
        }
    }
}
