/*
 * Handles clicks on list rows, with caseIndex choosing among seven branches and deciding how the
 * stored holder and untyped argument are cast. Four branches open a user's profile through
 * AppNavigator, each from a different adapter's row. The others show a comment reactions dialog,
 * pass a picked emoji item to the GIF adapter's listener, or open the detail screen for a comment.
 * The holder field is typed as RecyclerView.ViewHolder, so only view holders can be passed in. The
 * cast to the concrete holder class still happens only on click.
 */
package app.click;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltelor.presentation.comment.CommentAdapter;
import com.eltelor.presentation.search.SearchResultsAdapter;

import app.tasks.NewsAdapter;
import app.reactions.CommentReactionsDialog;
import app.comment.CommentBundle;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostViewHolder;
import app.model.Comment;
import app.model.ResultHelper;
import app.model.User;
import app.analytics.AppNavigator;

import java.util.ArrayList;

/**
 * Click handler for list rows. caseIndex decides the casts. Case 1 is a GIF picked in the GIF
 * list, and any index other than 0 to 5 opens a profile from search results.
 */
public final class ItemClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; every click of one instance runs the same branch.
     */
    public final int caseIndex;
    public final RecyclerView.ViewHolder holder;
    public final Object argument;

    public ItemClickListener(final RecyclerView.ViewHolder holder, final Object argument, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.holder = holder;
        this.argument = argument;
    }

    @Override
    public void onClick(View v) {
        switch (caseIndex) {
            case 0:
                CommentAdapter.CommentViewHolder commentViewHolder = (CommentAdapter.CommentViewHolder) holder;
                Comment comment = (Comment) argument;

                // The gate is repliesCount; a count of zero or below leaves the click without
                // effect.
                if (comment.repliesCount > 0) {
                    CommentReactionsDialog dialog = new CommentReactionsDialog();
                    Bundle arguments = new Bundle();
                    // These are the same KEY_REACTION key and mapState(1) value that
                    // ActionClickListener case 5 sends to ReactionSheet, here with the comment
                    // under KEY_COMMENT.
                    arguments.putSerializable("com.example.hmo.bns.KEY_COMMENT", comment);

                    arguments.putInt("com.example.hmo.bns.KEY_REACTION", ResultHelper.mapState(1));

                    dialog.setArguments(arguments);
                    dialog.show(commentViewHolder.adapter.fragmentManager);
                }
                break;

            case 1:
                // The GIF list's row (GifAdapter builds this kind): the picked GIF goes to the
                // adapter's listener, the comment form.
                app.adapter.GifAdapter.GifViewHolder gifViewHolder = (app.adapter.GifAdapter.GifViewHolder) holder;
                gifViewHolder.adapter.listener.onItemSelected((app.model.EmojiItem) argument);
                break;

            case 2:
                CommentViewHolder holder2 = (CommentViewHolder) this.holder;
                Comment comment1 = (Comment) this.argument;

                // A comment without a user makes the click a no-op instead of opening a profile
                // for null.
                User user = comment1.user;
                if (user != null)
                    AppNavigator.openProfileTarget(holder2.activity, user);
                break;

            case 3:
                PostViewHolder postViewHolder = (PostViewHolder) this.holder;
                Comment comment4 = (Comment) this.argument;

                // editable is true only when shares is exactly zero. A share count of 3 gives
                // false, as does any negative count. The other fields match ActionClickListener
                // case 3: an empty mention list, position -1, load type 2 and dirty false.
                boolean noShares = comment4.shares == 0;
                ArrayList<User> users = new ArrayList<>();
                CommentBundle request = new CommentBundle();
                request.comment = comment4;
                request.currentPosition = -1;
                request.navigationLoadType = 2;
                request.userToMention = users;
                request.editable = noShares;
                request.dirty = false;
                AppNavigator.openDetail(postViewHolder.activity, request);
                break;

            case 4:
                // Cases 4 and 5 do the same thing for two NewsAdapter row types. They stay
                // separate only because each casts to its own holder class.
                NewsAdapter.BlockViewHolder blockViewHolder = (NewsAdapter.BlockViewHolder) holder;
                User user2 = (User) argument;
                AppNavigator.openProfileTarget(blockViewHolder.adapter.activity, user2);
                break;

            case 5:
                NewsAdapter.BlockItemViewHolder blockItemViewHolder = (NewsAdapter.BlockItemViewHolder) holder;
                User user3 = (User) argument;
                AppNavigator.openProfileTarget(blockItemViewHolder.adapter.activity, user3);
                break;

            default:
                SearchResultsAdapter.FollowListViewHolder holder4 = (SearchResultsAdapter.FollowListViewHolder) holder;
                User user4 = (User) argument;
                // This branch passes the holder's own context, not an adapter's activity, as the
                // context AppNavigator starts from.
                AppNavigator.openProfileTarget(holder4.context, user4);
                break;
        }
    }
}
