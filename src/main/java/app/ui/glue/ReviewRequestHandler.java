package app.ui.glue;

import android.app.Activity;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltelor.presentation.home.HomeActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import ne.b0_2;

import refresh.RefreshableFragment;

/**
 * ref must be a HomeActivity for f, the remote config settings object for c, and a
 * RefreshableFragment for g.
 */
public final class ReviewRequestHandler
        implements ne.d_2, SwipeRefreshLayout.f_2, ne.h_2 {
    public final Object ref;

    public ReviewRequestHandler(Object ref) {
        this.ref = ref;
    }

    @Override
    public final void f(ne.i_2 task) {
        HomeActivity activity = (HomeActivity) ref;
        int defaultTab = HomeActivity.DEFAULT_TAB;

        if (task.r()) {
            dg.b_2 info = (dg.b_2) task.n();
            dg.f_2 reviewManager = activity.dataFetcher;
            Activity hostActivity = activity;

            reviewManager.getClass();
            b0_2 chain;
            // When info.b() holds, no wrapper activity is started.
            if (info.b()) {
                chain = ne.l_2.e(null);
            } else {
                // The extra keys must match what the wrapper activity reads. Passing the decor
                // view's system UI flags keeps its window consistent with the host.
                Intent intent = new Intent(hostActivity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.a());
                intent.putExtra(
                        "window_flags",
                        hostActivity.getWindow().getDecorView().getWindowSystemUiVisibility());

                ne.j_2 completion = new ne.j_2();
                intent.putExtra(
                        "result_receiver", new dg.e_2(reviewManager.b, completion));

                hostActivity.startActivity(intent);
                chain = completion.a;
            }
            // StateRestorer.f does nothing with the task. It only closes the chain.
            chain.d(new StateRestorer());
        } else {
            qm.a_2.b(task.m());
        }
    }

    @Override
    public final ne.i_2 c(Object response) {
        com.google.firebase.remoteconfig.internal.a_2.a_3 settings =
                (com.google.firebase.remoteconfig.internal.a_2.a_3) ref;
        ij.e_2 update = (ij.e_2) response;
        int[] snapshot = com.google.firebase.remoteconfig.internal.a_2.j;
        return ne.l_2.e(settings);
    }

    @Override
    public final void g() {
        RefreshableFragment fragment = (RefreshableFragment) ref;
        int initialPage = RefreshableFragment.INITIAL_PAGE;

        // The spinner is cleared as soon as reload returns, not when new data arrives.
        fragment.reload();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
