/*
 * A second click dispatcher that picks its behaviour by an integer action code. Unlike
 * ActionClickListener, its target can be a view holder or an activity. Codes 0 and 2 open a
 * profile or a post, and code 1 starts a status refresh task for a post. Codes 3 to 6 each open a
 * confirmation dialog through DialogHelper.confirm, with an action object built from the target
 * and payload. Code 7 opens a ticket menu, and every other code toggles the video player's
 * controls. Each case casts target and payload to fixed classes, so the code must match the
 * objects passed with it.
 */
package app.feed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.actions.ActionRunnable;
import app.analytics.AppNavigator;
import app.callbacks.ConfirmAction;
import app.callbacks.SelectEditionAction;
import app.comment.ui.PostViewHolder;
import app.confirm.DialogHelper;
import app.log.Logger;
import app.model.Edition;
import app.model.Post;
import app.model.Post2;
import app.model.PostWhy;
import app.model.User;
import app.profile.ProfileUpdateAction;
import app.tasks.NewsAdapter;
import app.tasks.TaskRunnable;
import app.model.ticket.Ticket;

import com.eltelor.presentation.profile.user.ProfileUserActivity;
import com.eltelor.presentation.settings.language.LanguageAdapter;
import com.eltelor.presentation.support.tickets.TicketMenuActions;
import com.eltelor.presentation.support.tickets.TicketMenuDialog;
import com.eltelor.presentation.support.tickets.TicketsAdapter;
import com.eltelor.presentation.video.VideoPlayerActivity;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int action;
    /**
     * The target is typed Object because it can be a holder (codes 0 to 4, 6, 7), a
     * ProfileUserActivity (5) or a VideoPlayerActivity (default).
     */
    public final Object target;
    public final Object payload;

    public MultiActionClickListener(final int action, final Object target, final Object payload) {
        super();
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0: {
                final UserActivitiesAdapter.ActivityViewHolder viewHolder = (UserActivitiesAdapter.ActivityViewHolder) target;
                final User user = (User) payload;
                AppNavigator.openProfileTarget(viewHolder.adapter.activity, user);
                return;
            }
            case 1: {
                final PostViewHolder viewHolder = (PostViewHolder) target;
                final PostWhy post = (PostWhy) payload;
                // StatusRefreshTask is an inner class of the holder, so it is created through that
                // instance and keyed by the post id. It runs with an empty varargs array, and its
                // ActionRunnable carries code 1 and the same holder.
                viewHolder.new StatusRefreshTask(post.id, new ActionRunnable(1, viewHolder)).execute(new Void[0]);
                return;
            }
            case 2: {
                final PostViewHolder viewHolder = (PostViewHolder) target;
                final Post2 post = (Post2) payload;
                viewHolder.openPost(post, false);
                return;
            }
            case 3: {
                final NewsAdapter.BlockViewHolder viewHolder = (NewsAdapter.BlockViewHolder) target;
                final Post2 post = (Post2) payload;
                // Cases 3 to 6 share one pattern. Each passes an activity, a fragment manager and
                // an action object to the confirm dialog. They differ in the action class and its
                // code: ConfirmAction with code 2 here, then TaskRunnable 1, ProfileUpdateAction 6
                // and SelectEditionAction 3.
                DialogHelper.confirm(viewHolder.adapter.activity, viewHolder.adapter.fragmentManager, new ConfirmAction(2, viewHolder, post));
                return;
            }
            case 4: {
                final NewsAdapter.BlockItemViewHolder viewHolder = (NewsAdapter.BlockItemViewHolder) target;
                final Post2 post = (Post2) payload;
                DialogHelper.confirm(viewHolder.adapter.activity, viewHolder.adapter.fragmentManager, new TaskRunnable(1, viewHolder, post));
                return;
            }
            case 5: {
                final ProfileUserActivity activity = (ProfileUserActivity) target;
                final Post post = (Post) payload;
                // This target is the activity itself, so it also supplies its own support fragment
                // manager.
                DialogHelper.confirm(activity, activity.getSupportFragmentManager(), new ProfileUpdateAction(6, activity, post));
                return;
            }
            case 6: {
                final LanguageAdapter.LanguageViewHolder viewHolder = (LanguageAdapter.LanguageViewHolder) target;
                final Edition edition = (Edition) payload;
                // SelectEditionAction takes its code last, after the holder and the edition.
                DialogHelper.confirm(viewHolder.adapter.activity, viewHolder.adapter.fragmentManager, new SelectEditionAction(viewHolder, edition, 3));
                return;
            }
            case 7: {
                final TicketsAdapter.TicketViewHolder viewHolder = (TicketsAdapter.TicketViewHolder) target;
                final Ticket ticket = (Ticket) payload;
                final TicketMenuDialog menuDialog = new TicketMenuDialog();
                final Bundle bundle = new Bundle();
                // The ticket is stored in the fragment arguments under this exact key, and
                // anything reading it back from the Bundle must use the same string.
                bundle.putSerializable("com.example.hmo.bns.KEY_TICKET_BUNDLE", ticket);
                menuDialog.setArguments(bundle);
                menuDialog.listener = new TicketMenuActions(viewHolder, ticket);
                final FragmentManager fragmentManager = viewHolder.adapter.fragmentManager;
                if (!menuDialog.isAdded()) {
                    // The dialog is tagged with its canonical class name in the adapter's fragment
                    // manager.
                    menuDialog.show(fragmentManager, menuDialog.getClass().getCanonicalName());
                }
                return;
            }
            // Any code other than 0 to 7 ends up here.
            default: {
                final VideoPlayerActivity activity = (VideoPlayerActivity) target;
                final StyledPlayerControlView controlView = (StyledPlayerControlView) payload;
                Logger.info("vRoot");
                // Visible controls get hidden, hidden ones get shown
                int visibility = View.VISIBLE;
                if (controlView.getVisibility() == View.VISIBLE) {
                    visibility = View.INVISIBLE;
                }
                controlView.setVisibility(visibility);
                // The overlay always takes the same visibility as the controls, so the two stay in
                // step. For example, VISIBLE controls make both INVISIBLE, while INVISIBLE or GONE
                // controls make both VISIBLE.
                activity.overlayView.setVisibility(visibility);
                return;
            }
        }
    }
}
