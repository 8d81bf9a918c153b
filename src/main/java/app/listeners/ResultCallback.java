package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.ImagePickerDialogFragment;
import dialog.PhotoPickerFragment;
import app.feed3.FeedSelector;
import app.feed3.FeedType;
import app.model.Post2;
import app.post.PostAction;
import app.tasks.HeadlinesFragment;
import app.utils.AppUtils;

import com.eltelor.presentation.browser.BrowserActivity;
import com.eltelor.presentation.search.SearchExploreActivity;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.signup.follow.users.FollowUsersActivity;
import com.eltelor.presentation.signup.follow.users.FollowUsersAdapter;

import h0.i_2;

import pi.a_2;

/**
 * One class serves several callbacks and `target` must fit the method called: onActivityResult
 * switches on `kind` (kind 0 takes the default branch), onRefresh ignores `kind` and needs a
 * HeadlinesFragment, and onMenuItemClick needs a BrowserActivity.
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
            case 2:
                PhotoPickerFragment photoPickerFragment = (PhotoPickerFragment) this.target;
                ActivityResult result = (ActivityResult) obj;
                int i2 = PhotoPickerFragment.DEFAULT_FLAG;
                photoPickerFragment.getClass();
                // -1 is Activity.RESULT_OK; only OK results that carry an intent are handled.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        try {
                            Uri data = intent.getData();
                            try {
                                // Flag 1 is read access. Masking the intent flags with 1 persists
                                // only the read grant, so the Uri stays readable after a restart.
                                // A failure here is logged and the Uri is still delivered.
                                photoPickerFragment.requireActivity().grantUriPermission(photoPickerFragment.requireActivity().getPackageName(), data, 1);
                                photoPickerFragment.requireActivity().getContentResolver().takePersistableUriPermission(data, intent.getFlags() & 1);
                            } catch (Exception e2) {
                                a_2.c(e2);
                            }
                            PhotoPickerFragment.UriPickedListener uriPickedListener = photoPickerFragment.pickedListener;
                            data.toString();
                            // Any exception from here on, including from the listener, is logged
                            // and skips dismiss().
                            uriPickedListener.onUriPicked(data);
                            photoPickerFragment.dismiss();
                            return;
                        } catch (Exception e3) {
                            a_2.c(e3);
                            return;
                        }
                    }
                    return;
                }
                return;
            default:
                SearchExploreActivity searchExploreActivity = (SearchExploreActivity) this.target;
                ActivityResult activityResult = (ActivityResult) obj;
                int i3 = SearchExploreActivity.DEFAULT_STATE;
                searchExploreActivity.getClass();
                if (activityResult.getResultCode() == -1) {
                    Intent resultIntent = activityResult.getData();
                    if (resultIntent != null) {
                        PostAction postAction = (PostAction) resultIntent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                        Post2 updatedPost = (Post2) resultIntent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                        // -1 means the result carried no position.
                        int intExtra = resultIntent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                        // Ordinal 0 passes the position to the adapter through i_2 inside
                        // AppUtils.runSafely; ordinal 1 updates the stored post in place; other
                        // ordinals are ignored.
                        int ordinal = postAction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                SearchResultsAdapter searchResultsAdapter = searchExploreActivity.searchAdapter;
                                // A position of -1 or one at or past the list size is ignored.
                                // Only POSTS rows whose post differs are updated, so an unchanged
                                // post causes no redraw.
                                if (intExtra != -1) {
                                    if (searchResultsAdapter.items.size() > intExtra) {
                                        FeedSelector feedSelector = (FeedSelector) searchResultsAdapter.items.get(intExtra);
                                        if (feedSelector != null && feedSelector.type == FeedType.POSTS) {
                                            Post2 storedPost = feedSelector.extra;
                                            if (storedPost != null && !storedPost.equals(updatedPost)) {
                                                storedPost.copyStateFrom(updatedPost);
                                                searchResultsAdapter.refreshItem(intExtra);
                                                return;
                                            }
                                            return;
                                        }
                                        return;
                                    }
                                    return;
                                }
                                searchResultsAdapter.getClass();
                                return;
                            }
                            return;
                        }
                        SearchResultsAdapter adapter = searchExploreActivity.searchAdapter;
                        adapter.getClass();
                        AppUtils.runSafely(new i_2(intExtra, 1, adapter));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        HeadlinesFragment headlinesFragment = (HeadlinesFragment) this.target;
        int i = HeadlinesFragment.DEFAULT_FLAG;
        // Clear the loading flag and reset page to -1 and failCount to 0 before starting LoadTask,
        // so it runs as a fresh load on the thread pool.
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
