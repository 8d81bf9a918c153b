package dialogs;

import android.os.AsyncTask;
import android.view.View;

import com.eltelor.presentation.posting.PostingActivity;

import app.utils.AppUtils;
import app.utils.ViewUtils;

/**
 * The emoji panel of the posting screen. mode 2 shows the GIFs, 1 the big emojis and 3 the
 * stickers, and loads the default list of that kind (the mode is the type that get_stickers
 * takes); mode 0 closes the panel.
 */
class PanelClickListener implements View.OnClickListener {
    final int mode;
    final PostingActivity activity;

    PanelClickListener(int mode, Object target) {
        this.mode = mode;
        this.activity = (PostingActivity) target;
    }

    @Override
    public void onClick(View view) {
        if (mode == 0) {
            ViewUtils.hideViewsGone(activity.parentEmojisLayout);
            return;
        }
        activity.mediaMode = mode;
        AppUtils.hideKeyboardFor(activity, activity.editText);
        activity.editText.clearFocus();
        ViewUtils.hideViewsGone(activity.gifsLayout, activity.bigEmojisLayout, activity.stickersLayout);
        View shown = mode == 2 ? activity.gifsLayout : mode == 1 ? activity.bigEmojisLayout : activity.stickersLayout;
        ViewUtils.showViews(activity.parentEmojisLayout, shown);
        activity.new LoadPostsTask(mode, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
