package app.listeners;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.ImagePickerDialogFragment;
import app.tasks.HeadlinesFragment;
import app.utils.AppUtils;

import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersAdapter;
import pi.a_2;

/**
 * One class serves several callbacks and `target` must fit the method called: onActivityResult
 * switches on `kind` (kind 1, the image picker's), onRefresh ignores `kind` and needs a
 * HeadlinesFragment, and onMenuItemClick needs a BrowserActivity.
 * Kind 2 and the default branch of onActivityResult, of another app version, are
 * PhotoPickResultCallback and SearchPostResultCallback.
 */
public final class ResultCallback implements PopupMenu.OnMenuItemClickListener, ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, FollowUsersAdapter.UsersListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 1:
                ImagePickerDialogFragment imagePickerDialogFragment = (ImagePickerDialogFragment) this.target;
                Uri uri = (Uri) obj;
                // A null Uri leaves the dialog open and reports nothing.
                if (uri != null) {
                    ImagePickerDialogFragment.ImageSelectedListener imageSelectedListener = imagePickerDialogFragment.imageSelectedListener;
                    if (imageSelectedListener != null) {
                        // The finally block dismisses the dialog whether decoding succeeds or
                        // throws. A failed decode is only printed and the listener is not called.
                        // With no listener the dialog stays open.
                        try {
                            imageSelectedListener.onImageSelected(MediaStore.Images.Media.getBitmap(imagePickerDialogFragment.requireContext().getContentResolver(), uri));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        } finally {
                            imagePickerDialogFragment.dismiss();
                        }
                    }
                    return;
                }
                int i = ImagePickerDialogFragment.DEFAULT_FLAG;
                imagePickerDialogFragment.getClass();
                return;
        }
    }

    @Override
    public final void onRefresh() {
        HeadlinesFragment headlinesFragment = (HeadlinesFragment) this.target;
        int i = HeadlinesFragment.DEFAULT_FLAG;
        // Clear the loading flag and reset page to -1 and failCount to 0 before starting LoadTask,
        // so it runs as a fresh load on the thread pool.
        if (headlinesFragment.nextTask != null) {
            headlinesFragment.nextTask.cancel(false);
        }
        headlinesFragment.loading.set(false);
        headlinesFragment.page = -1;
        headlinesFragment.failCount = 0;
        headlinesFragment.new RefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        // The spinner stops right away, not when the load finishes.
        headlinesFragment.swipeRefresh.setRefreshing(false);
    }

    /** Kind 5: the follow screen's next button is enabled while at least one account is followed. */
    @Override
    public final void onSelectionChanged() {
        FollowUsersActivity activity = (FollowUsersActivity) this.target;
        activity.nextView.setEnabled(!activity.adapter.selectedUsers.isEmpty());
    }

    /** Kind 0: the browser's long-press popup copies the address of the page it shows. */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        BrowserActivity browserActivity = (BrowserActivity) this.target;
        AppUtils.copyToClipboard(browserActivity, browserActivity.url);
        return true;
    }

    public ResultCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
