package app.ui.callbacks;

import com.eltelor.R;
import com.eltelor.presentation.post.PostDialogCallback;

import app.utils.AppUtils;

/**
 * Runnable dispatching on kind: 0 expects a PostDialogCallback (kind 1 of the search-results copy
 * that stays out is app.search.ui.TrendingResetRunnable; the ob.t_2 layout code that R8 merged in
 * as the other kinds stands in ControlsLayoutRunnable).
 */
public final class ViewUpdateTask implements Runnable {
    public final int kind;
    public final Object target;

    public ViewUpdateTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PostDialogCallback callback = (PostDialogCallback) this.target;
                AppUtils.showLongToast(callback.activity, callback.activity.getString(R.string.success_report_ads));
                break;
            }
        }

    }
}
