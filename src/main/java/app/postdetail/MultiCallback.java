package app.postdetail;

import android.database.Cursor;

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

import d8.t_2;

import i9.c0_2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * One class serves several listener interfaces; each method casts target to the type its callback
 * expects, so target must match the interface it is registered for.
 */
public final class MultiCallback implements TagAdapter.TagListener, SheetMenuAdapter.OnSheetMenuClickListener, uc.f_2,
        com.google.android.material.tabs.d_2.b_2, SwipeRefreshLayout.f_2, e8.b_2.a_2, t_2.a_2, c0_2.a_2 {

    public final Object target;

    public MultiCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onSheetMenuClick(MenuItem menuItem) {
        ReportMenuDialog menuDialog = (ReportMenuDialog) this.target;

        // 0 builds a reason dialog, 1 picks UNDO or BLOCK from blocked, 2 picks UNDO or IGNORE
        // from notInterested; types other than these, 3 and -1 do nothing.
        if (menuItem.type == 0) {
            ReportReasonDialog reasonDialog = new ReportReasonDialog();
            reasonDialog.listener = new ReportReasonListener(menuDialog, reasonDialog);
            reasonDialog.k0(menuDialog.k());
        } else {

            if (menuItem.type == 1) {
                if (menuDialog.blocked) {
                    menuDialog.new ActionTask(new e0.a_2(3, menuDialog), ReportAction.UNDO)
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
                // With no actions set, this choice does nothing.
                if (menuDialog.actions != null) {
                    menuDialog.actions.onNotInterested();
                }
            } else if (menuItem.type == -1) {
                menuDialog.dismiss();
            }
        }
    }

    @Override
    public void e(Object o) {
        Post post = (Post) this.target;
        pi.a_2.a("unsubscribeFromTopic: user_" + post.id);
    }

    @Override
    public void k(TabLayout.f_2 tab, int position) {
        BlockedUserActivity activity = (BlockedUserActivity) this.target;
        // position indexes adapter.tabs directly, so it must lie within that list.
        tab.b(((TabsNavigation) activity.adapter.tabs.get(position)).title);
        TabLayout.h_2 view = tab.h;
        if (view.x != null) {
            view.b();
        }
        view.y = null;
    }

    @Override
    public Object h() {
        return ((d8.c_2) this.target).d();
    }

    @Override
    public void i() {
        FollowUsersActivity activity = (FollowUsersActivity) this.target;
        activity.reload();
        activity.refreshLayout.setRefreshing(false);
    }

    @Override
    public Object apply(Object o) {
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) o;

        // Groups metadata rows (name, value) by their event id.
        while (cursor.moveToNext()) {
            // Columns are read by index: 0 event id, 1 name, 2 value, matching the query's column
            // order.
            long eventId = cursor.getLong(0);
            Set entries = (Set) map.get(eventId);
            // The set for an id is created on first sight, so repeated ids share one set.
            if (entries == null) {
                entries = new HashSet<>();
                map.put(eventId, entries);
            }

            entries.add(new t_2.b_2(cursor.getString(1), cursor.getString(2)));
        }

        // Results go into the shared map; the return value is always null.
        return null;
    }
}
