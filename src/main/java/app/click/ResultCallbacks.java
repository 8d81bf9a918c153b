/*
 * One callback object implements five listener interfaces. The owner it wraps depends on the
 * interface it is registered for: a search results adapter for native ads, a comment form sheet
 * for tapped links, a comment menu for sheet items, a search result activity for tab titles, and
 * an image picker for activity results. Each method casts owner to the type it needs. Calling a
 * method on an instance built for a different owner therefore throws ClassCastException.
 */
package app.click;

import android.graphics.Bitmap;

import app.listeners.DelayedActionRunnable;

import app.adapter.SheetMenuAdapter;
import app.analytics.AppNavigator;
import app.comment3.CommentFormSheet;
import app.deeplink.AppHelper;
import app.dialog.ImagePickerDialogFragment;
import app.dialog.ReportReasonDialog;
import app.dispatch.RunnableDispatcher2;
import app.model.MenuItem;
import app.model.ReportAction;
import app.model.User;
import app.search.tabs.SearchTab;
import app.text.ClickableLinkMovement;
import app.util2.ImageUtils;

import com.eltelor.R;
import com.eltelor.presentation.comment.CommentMenuFragment;
import com.eltelor.presentation.comment.ReportReasonListener;
import com.eltelor.presentation.search.SearchResultsAdapter;
import com.eltelor.presentation.search.result.SearchResultActivity;
import com.google.android.material.tabs.TabLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Objects;

/**
 * Callback shared by several screens; {@code kind} selects the handler where one interface serves more than one.
 */
public final class ResultCallbacks implements SheetMenuAdapter.OnSheetMenuClickListener, androidx.activity.result.ActivityResultCallback<Object>,
        com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, NativeAd.OnNativeAdLoadedListener,
        ClickableLinkMovement.UrlClickListener {
    /**
     * Which type owner must be depends on the interface method called. Only c() reads kind: kind 1
     * expects an ImagePickerDialogFragment and any other kind a PermissionDialogFragment.
     * (That other-kind branch, of another version, is PermissionResultCallback; here only kind 1
     * is registered for a result, and any other kind does nothing.)
     */
    public final Object owner;
    public final int kind;

    /**
     * Arguments come in the order kind, then owner.
     */
    public ResultCallbacks(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd p202) {
        SearchResultsAdapter searchResultsAdapter = (SearchResultsAdapter) this.owner;
        // The ad is stored on the adapter and position 4 is redrawn so that row can show it.
        searchResultsAdapter.nativeAd = p202;
        searchResultsAdapter.notifyItemChanged(4);
        // If the activity was destroyed while the ad loaded, the ad is destroyed right after it is
        // stored.
        if (searchResultsAdapter.activity.isDestroyed()) {
            p202.destroy();
        }
    }

    public final void m(String str) {
        CommentFormSheet commentFormSheet = (CommentFormSheet) this.owner;
        int i = CommentFormSheet.DEFAULT_MODE;
        // The URL opens from the sheet's current activity, which getActivity returns as null once
        // the sheet is detached.
        AppNavigator.openBrowser(commentFormSheet.getActivity(), str);
    }

    /** A link tapped in the comment form's text (kind 3, owner CommentFormSheet). */
    @Override
    public final void onUrlClicked(String url) {
        m(url);
    }

    @Override
    public final void onSheetMenuClick(MenuItem menuItem) {
        CommentMenuFragment commentMenuFragment = (CommentMenuFragment) this.owner;
        int i = CommentMenuFragment.ZERO_VALUE;
        Objects.requireNonNull(commentMenuFragment);
        // Menu ids work as follows: 4 shares, 1 deletes, 2 opens the report reasons, 3 blocks or
        // unblocks the author, and -1 closes the menu. Any other id does nothing.
        int i2 = menuItem.id;
        if (i2 == 4) {
            AppHelper.shareComment(commentMenuFragment.getContext(), commentMenuFragment.comment);
            // The listener is told of the share as soon as shareComment returns.
            commentMenuFragment.menuListener.onCommentShared();
        } else if (i2 == 1) {
            // The delete task runs only when the comment's edited flag is set. Otherwise id 1 does
            // nothing.
            if (commentMenuFragment.comment.edited) {
                // The listener hears that a task started before the task is launched. The task
                // receives the comment id and DelayedActionRunnable kind 0 bound to this menu.
                commentMenuFragment.menuListener.onCommentTaskStarted();
                // CommentTask is the fragment's DeleteCommentTask; the menu closes once it went through.
                commentMenuFragment.new DeleteCommentTask(commentMenuFragment.comment.commentId, new DelayedActionRunnable(0, commentMenuFragment)).execute(new Void[0]);
            }
        } else if (i2 == 2) {
            ReportReasonDialog reportReasonDialog = new ReportReasonDialog();
            // The report listener holds both the menu and the reason dialog, so choosing a reason
            // can close both.
            reportReasonDialog.listener = new ReportReasonListener(commentMenuFragment, reportReasonDialog);
            // The dialog is shown on the menu's parent fragment manager, not as a child of the
            // menu.
            reportReasonDialog.show(commentMenuFragment.getParentFragmentManager(), ReportReasonDialog.class.getCanonicalName());
        } else if (i2 == 3) {
            User user = commentMenuFragment.comment.user;
            // A comment with no user ignores id 3.
            if (user != null) {
                if (user.isDisabled) {
                    // UserActionTask is the fragment's BlockProfileTask. After an unblock the listener
                    // hears UNDO (the comment stays), then the menu closes, as after a block.
                    commentMenuFragment.new BlockProfileTask(user, () -> {
                        CommentMenuFragment.MenuActionListener listener = commentMenuFragment.menuListener;
                        // A null listener skips only the notification, and the menu is still
                        // dismissed.
                        if (listener != null) {
                            listener.onReportSelected(ReportAction.UNDO);
                        }
                        commentMenuFragment.dismiss();
                    }, ReportAction.UNDO).execute(new Void[0]);
                } else {
                    // When isDisabled is false the task runs with ReportAction.BLOCK, and its
                    // completion is RunnableDispatcher2 kind 1 bound to this menu.
                    commentMenuFragment.new BlockProfileTask(user, new RunnableDispatcher2(1, commentMenuFragment), ReportAction.BLOCK).execute(new Void[0]);
                }
            }
        } else if (i2 == -1) {
            commentMenuFragment.dismiss();
        }
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        SearchResultActivity searchResultActivity = (SearchResultActivity) this.owner;
        // The tab's entry is looked up by position in the adapter's list, and its title is chosen
        // by SearchTab ordinal: 0 posts, 1 users, 2 cities, 3 topics. For example, if the first
        // entry has ordinal 1, tab 0 is titled users.
        int ordinal = ((SearchTab) searchResultActivity.tabsAdapter.tabs.get(position)).ordinal();
        String title;
        if (ordinal == 0) {
            title = searchResultActivity.getString(R.string.posts);
        } else if (ordinal == 1) {
            title = searchResultActivity.getString(R.string.users);
        } else if (ordinal == 2) {
            title = searchResultActivity.getString(R.string.cities);
        } else if (ordinal == 3) {
            title = searchResultActivity.getString(R.string.topics);
        } else {
            // Any other ordinal gets an empty title instead of an error.
            title = "";
        }
        tab.setText(title);
    }

    @Override
    public final void onActivityResult(Object obj) {
        // Only kind 1 has a branch. Any other kind returns without touching obj or owner.
        switch (this.kind) {
            case 1:
                Bitmap bitmap = (Bitmap) obj;
                ImagePickerDialogFragment imagePickerDialogFragment = (ImagePickerDialogFragment) this.owner;
                // A null result only checks that the owner is non-null and delivers nothing.
                if (bitmap != null) {
                    // With no image listener, the picked bitmap is dropped and the picker stays
                    // open.
                    if (imagePickerDialogFragment.imageSelectedListener != null) {
                        Bitmap rotateByExif = ImageUtils.rotateByExif(bitmap);
                        // If EXIF rotation returns null, the unrotated bitmap is delivered
                        // instead.
                        if (rotateByExif == null) {
                            rotateByExif = bitmap;
                        }
                        imagePickerDialogFragment.imageSelectedListener.onImageSelected(rotateByExif);
                        // The picker is dismissed only after the listener has received the image.
                        imagePickerDialogFragment.dismiss();
                        return;
                    }
                    return;
                }
                int i = ImagePickerDialogFragment.DEFAULT_FLAG;
                Objects.requireNonNull(imagePickerDialogFragment);
                return;
        }
    }
}
