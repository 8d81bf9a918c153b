/*
 * One class serves five callback interfaces, and target must have the type that the callback in
 * use casts it to: a ReportMenuDialog for sheet menu clicks, a Post for the success callback, a
 * BlockedUserActivity for tab setup and a FollowUsersActivity for pull to refresh. Any other type
 * fails with ClassCastException.
 */
package app.postdetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.settings.block.BlockedUserActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;
import com.google.android.material.tabs.TabLayout;

import app.adapter.SheetMenuAdapter;
import app.click.RunnableDispatcher;
import app.dialog.ReportReasonDialog;
import app.model.MenuItem;
import app.model.Post;
import app.model.ReportAction;
import app.model.TabsNavigation;
import app.report.ReportMenuDialog;
import app.report.ReportReasonListener;
import app.tasks.DispatchRunnable;
import app.tasks.UiRunnable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayoutMediator;

import logging.Logger2;

public final class MultiCallback implements TagAdapter.TagListener, SheetMenuAdapter.OnSheetMenuClickListener, OnSuccessListener,
        TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener {

    public final Object target;
    // The target under the name that the tag rows read it by.
    public final Object owner;

    public MultiCallback(Object target) {
        this.target = target;
        this.owner = target;
    }

    @Override
    public void onSheetMenuClick(MenuItem menuItem) {
        ReportMenuDialog menuDialog = (ReportMenuDialog) this.target;

        // Type 0 opens a report reason dialog whose listener holds both the menu dialog and the
        // new reason dialog.
        if (menuItem.type == 0) {
            ReportReasonDialog reasonDialog = new ReportReasonDialog();
            reasonDialog.listener = new ReportReasonListener(menuDialog, reasonDialog);
            reasonDialog.show(menuDialog.getParentFragmentManager());
        } else {

            // Types 1 and 2 run an ActionTask chosen by a flag: UNDO when blocked (type 1) or
            // notInterested (type 2) is set, otherwise BLOCK or IGNORE.
            if (menuItem.type == 1) {
                if (menuDialog.blocked) {
                    menuDialog.new ActionTask(new DispatchRunnable(1, menuDialog), ReportAction.UNDO)
                            .execute();
                } else {
                    menuDialog.new ActionTask(new DispatchRunnable(1, menuDialog), ReportAction.BLOCK)
                            .execute();
                }
            } else if (menuItem.type == 2) {
                if (menuDialog.notInterested) {
                    menuDialog.new ActionTask(new RunnableDispatcher(1, menuDialog),
                            ReportAction.UNDO)
                            .execute();
                } else {
                    menuDialog.new ActionTask(new UiRunnable(2, menuDialog),
                            ReportAction.IGNORE)
                            .execute();
                }
            } else if (menuItem.type == 3) {
                // Type 3 goes to the actions callback only when one is set; type -1 dismisses the
                // menu, and any other type does nothing.
                if (menuDialog.actions != null) {
                    menuDialog.actions.onNotInterested();
                }
            } else if (menuItem.type == -1) {
                menuDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        Post post = (Post) this.target;
        // Logs the Post id once the task succeeds; the result object itself is ignored.
        Logger2.log("unsubscribeFromTopic: user_" + post.id);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        BlockedUserActivity activity = (BlockedUserActivity) this.target;
        // Each tab takes the title of the TabsNavigation at its position in the adapter's tabs
        // list, and any badge is removed.
        tab.setText(((TabsNavigation) activity.adapter.tabs.get(position)).title);
        tab.removeBadge();
    }

    @Override
    public void onRefresh() {
        FollowUsersActivity activity = (FollowUsersActivity) this.target;
        // The refresh spinner is turned off right after reload returns.
        activity.reload();
        activity.refreshLayout.setRefreshing(false);
    }
}
