/*
 * Dispatches a click to the handling chosen by an integer action code, casting the stored holder
 * and payload to the types that code expects. Most branches open a screen or a dialog through
 * AppNavigator, DialogHelper or a dialog fragment, using the activity or fragment manager held by
 * the owning adapter. Action 0 instead hands the menu item to the sheet menu's listener. Action 3
 * dispatches again on the drawer entry's id, and only some ids reach the shared openActivity call
 * at the end of that branch.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.analytics.AppNavigator;
import app.comment.ui.ActionRunnable2;
import app.comment.ui.CommentViewHolder;
import app.comment.ui.PostViewHolder;
import app.dialog.PhotoViewDialogFragment;
import app.dialog.ThemeDialogFragment;
import app.feed2.FeedAdapter;
import app.feed3.FeedType;
import app.friends.InviteFriendsDialogFragment;
import app.utils.DialogHelper;
import app.menu.DrawerMenuAdapter;
import app.models.ItemMeta;
import app.model.Comment;
import app.model.MenuItem;
import app.model.Post;
import app.model.Post2;
import app.model.User;
import app.postdetail.PostDetailAdapter;
import app.profile2.ProfileActionRunnable;
import app.search.adapter.GridAdapter;
import app.settings.AppPreferences;
import app.tasks.ActionRunnable;

import com.eltelor.presentation.profile.user.ProfileFollowersActivity;
import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.settings.SettingsActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;
import com.eltelor.presentation.support.tickets.TicketsActivity;

/**
 * Handles click events; the action code selects the handling.
 * (Action 4, the source row of another app version, stands beside it as SourceRowOpenClickListener.)
 */
public final class MenuItemClickListener implements View.OnClickListener {
    /**
     * Usually a view holder, but action 6 expects the ProfileUserActivity itself, hence the Object
     * type.
     */
    public final Object holder;
    /**
     * Codes 0 to 3 and 5 to 8 have their own branch; 4 and any other value fall to the grid
     * branch, which casts the holder to GridAdapter.GridViewHolder.
     */
    public final int action;
    public final Object payload;


    /**
     * ClickListener constructor.
     * @param _action code selecting how the click is handled
     * @param _holder instance of a view that triggered this object.
     * @param _payload instance of an item present for this action.
     */
    public MenuItemClickListener(int _action, Object _holder, Object _payload) {
        // The argument order (action first) differs from ActionClickListener, which takes the
        // holder first and the action last.
        action = _action;
        holder = _holder;
        payload = _payload;
    }


    /**
     * @param view {@link android.view.View}
     *             argument type is a {@link android.view.View} object representing the view that was clicked.
     */
    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                SheetMenuAdapter.SheetMenuViewHolder viewHolder0 = (SheetMenuAdapter.SheetMenuViewHolder) holder;
                MenuItem item = (MenuItem) payload;
                viewHolder0.adapter.listener.onSheetMenuClick(item);
                break;

            case 1:
                CommentViewHolder viewHolder1 = (CommentViewHolder) holder;
                Comment comment = (Comment) payload;
                // Reply handling stays in the comment view holder, which receives the tapped
                // Comment.
                viewHolder1.openReplyDialog(comment);
                break;

            case 2:
                PostViewHolder viewHolder2 = (PostViewHolder) holder;
                Post2 post2 = (Post2) payload;
                AppNavigator.openNewsItem(viewHolder2.context, post2);
                break;

            case 3:
                // drawer menu entry, dispatched by its id
                DrawerMenuAdapter.MenuItemHolder viewHolder3 = (DrawerMenuAdapter.MenuItemHolder) holder;
                ItemMeta itemMeta = (ItemMeta) payload;
                Activity targetActivity;
                Class targetClass;
                // Ids 2, 4 and 9 only choose the target activity and then break to the shared
                // openActivity call below. Every other id returns from onClick on its own, and
                // unknown ids, 7 among them, do nothing.
                switch (itemMeta.id) {
                    case 1:
                        // The profile screen opens only for a logged-in user; otherwise the tap is
                        // silently ignored.
                        if (User.isLoggedIn(viewHolder3.adapter.activity)) {
                            Activity profileActivity = viewHolder3.adapter.activity;
                            Intent profileIntent = new Intent(profileActivity, ProfileUserActivity.class);
                            profileIntent.putExtra("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", "");
                            profileActivity.startActivity(profileIntent);
                            AppNavigator.applySlideInTransition(profileActivity);
                        }
                        return;
                    case 2:
                        targetActivity = viewHolder3.adapter.activity;
                        targetClass = SettingTopicsActivity.class;
                        break;
                    case 3: {
                        Activity followersActivity = viewHolder3.adapter.activity;
                        Bundle bundle = new Bundle();
                        bundle.putString("com.example.hmo.bns.KEY_USER_PUBLIC_KEY", "");
                        // The search-type extra selects the USERS_I_FOLLOW feed on the followers
                        // screen, which is opened through openActivityWithExtras with this bundle.
                        bundle.putSerializable("com.example.hmo.bns.KEY_SEARCH_TYPE", FeedType.USERS_I_FOLLOW);
                        AppNavigator.openActivityWithExtras(followersActivity, ProfileFollowersActivity.class, bundle);
                        return;
                    }
                    case 4:
                        targetActivity = viewHolder3.adapter.activity;
                        targetClass = SettingsActivity.class;
                        break;
                    case 5: {
                        Activity aboutActivity = viewHolder3.adapter.activity;
                        AppPreferences.getInstance(aboutActivity);
                        AppNavigator.openUrl(aboutActivity, "https://app.example/aboutus/");
                        return;
                    }
                    case 6:
                        new ThemeDialogFragment().show(viewHolder3.adapter.fragmentManager);
                        // Rebinds every drawer row after showing the theme dialog.
                        viewHolder3.adapter.notifyDataSetChanged();
                        return;
                    case 8:
                        new InviteFriendsDialogFragment().show(viewHolder3.adapter.fragmentManager);
                        return;
                    case 9:
                        targetActivity = viewHolder3.adapter.activity;
                        targetClass = TicketsActivity.class;
                        break;
                    default:
                        return;
                }
                // Reached only by ids 2, 4 and 9, each of which sets both targetActivity and
                // targetClass before breaking.
                AppNavigator.openActivity(targetActivity, targetClass);
                break;

            case 5:
                PostDetailAdapter.PostViewHolder viewHolder5 = (PostDetailAdapter.PostViewHolder) holder;
                // For this action the payload is the image reference as a String, passed unchanged
                // to the photo dialog.
                String image2 = (String) payload;
                PhotoViewDialogFragment.newInstance(image2).show(viewHolder5.adapter.fragmentManager);
                break;

            case 6:
                ProfileUserActivity profileUserActivity = (ProfileUserActivity) holder;
                Post post = (Post) payload;
                // DialogHelper receives a ProfileActionRunnable with code 0 that wraps the
                // activity and the post.
                DialogHelper.show(profileUserActivity, profileUserActivity.getSupportFragmentManager(), new ProfileActionRunnable(profileUserActivity, post, 0));
                break;

            case 7:
                FeedAdapter.ActivityViewHolder viewHolder7 = (FeedAdapter.ActivityViewHolder) holder;
                User user1 = (User) payload;
                AppNavigator.openProfileTarget(viewHolder7.adapter.activity, user1);
                break;

            case 8:
                SearchResultsAdapter.FollowListViewHolder followListViewHolder = (SearchResultsAdapter.FollowListViewHolder) holder;
                User user2 = (User) payload;
                SearchResultsAdapter searchAdapter = followListViewHolder.adapter;
                // The follow-list user is wrapped in an ActionRunnable with code 2 and passed to
                // DialogHelper together with the search adapter's activity and fragment manager.
                DialogHelper.show(searchAdapter.activity, searchAdapter.fragmentManager, new ActionRunnable(2, followListViewHolder, user2));
                break;

            default:
                GridAdapter.GridViewHolder gridViewHolder = (GridAdapter.GridViewHolder) holder;
                User user3 = (User) payload;
                GridAdapter gridAdapter = gridViewHolder.adapter;
                // Same pattern as action 8, but with ActionRunnable2 and the grid adapter's
                // activity and fragment manager.
                DialogHelper.show(gridAdapter.activity, gridAdapter.fragmentManager, new ActionRunnable2(2, gridViewHolder, user3));
                break;
        }
    }
}
