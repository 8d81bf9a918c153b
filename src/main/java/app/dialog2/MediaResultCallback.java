/*
 * onGifClicked stores the chosen GIF's URL as the posting screen's pending link. It then shows the
 * GIF in the photo preview with 8dp rounded corners, refreshes the publish button and hides the
 * emoji panel. onActivityResult handles the document picker that VideoBrowserDialog starts on Q
 * and later. On RESULT_OK with data, it keeps read access to the chosen video and passes the URI
 * to the dialog's listener before dismissing the dialog.
 */
package app.dialog2;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.eltelor.presentation.posting.PostingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import app.adapters.GifAdapter;
import logging.Logger2;
import app.model2.Emoji;
import app.utils.DisplayUtils;
import app.utils.ViewUtils;

/**
 * The target type follows the entry point: PostingActivity for onGifClicked, VideoBrowserDialog
 * for onActivityResult, and PostsAdapter.PostHolder for onFinished.
 * onFinished, of another app version, stands beside it as PostRemovedListener.
 */
public final class MediaResultCallback implements ActivityResultCallback, GifAdapter.OnGifClickListener {

    public final Object target;

    public MediaResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public final void onGifClicked(Emoji gif) {
        ((PostingActivity) this.target).pendingLink = gif.url;
        // An empty URL still overwrites pendingLink but leaves every view untouched.
        if (!((PostingActivity) this.target).pendingLink.isEmpty()) {
            ViewUtils.showViews(((PostingActivity) this.target).photoContainerView);
            ((PostingActivity) this.target).updatePublishButtonState();
            ((RequestBuilder) Glide.with(((PostingActivity) this.target))
                    .load(((PostingActivity) this.target).pendingLink)
                    .transform(new RoundedCorners(DisplayUtils.resourceDpToPx(((PostingActivity) this.target).getResources(), 8))))
                    .into(((PostingActivity) this.target).photoView);
            ViewUtils.hideViewsGone(((PostingActivity) this.target).parentEmojisLayout);
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        // -1 is the value of Activity.RESULT_OK, so cancelled or failed picks are ignored here.
        int resultCode = -1;
        if (activityResult.getResultCode() == resultCode) {
            Intent data = activityResult.getData();
            if (data != null) {
                try {
                    Uri videoUri = data.getData();

                    // Errors while granting or persisting access are only logged, so the URI is
                    // still delivered even when persistable access could not be taken.
                    try {
                        ((VideoBrowserDialog) this.target).requireActivity().grantUriPermission(((VideoBrowserDialog) this.target).requireActivity().getPackageName(), videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Only the read bit of the returned intent's flags is kept, so the
                        // persisted grant covers reading the video and nothing more.
                        final int takeFlags = data.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
                        ((VideoBrowserDialog) this.target).requireActivity().getContentResolver().takePersistableUriPermission(videoUri, takeFlags);
                    } catch (Exception e) {
                        Logger2.error(e);
                    }
                    videoUri.toString();
                    ((VideoBrowserDialog) this.target).listener.onVideoSelected(videoUri);
                    ((VideoBrowserDialog) this.target).dismiss();
                } catch (Exception e) {
                    // This outer catch also covers a null listener on the dialog: the error is
                    // logged and dismiss is never reached, so the dialog stays open.
                    Logger2.error(e);
                }
            }
        }
    }
}
