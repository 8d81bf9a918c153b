/*
 * Video screen click listener: the switch has only a default branch, so every click, whatever the
 * kind, queues a download of the current post's video and stores the returned id on the activity.
 */
package handlers;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.eltelor.presentation.video.VideoPlayerActivity;

/**
 * Click dispatcher of the video screen. Kind 9 downloads the post's video (post.language holds its
 * URL) through DownloadManager; the screen's receiver reports the outcome for downloadId.
 */
public final class UserClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UserClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default -> {
                VideoPlayerActivity activity = (VideoPlayerActivity) target;
                // With no post or no URL the click does nothing and downloadId keeps its old
                // value.
                if (activity.post == null || activity.post.language == null) {
                    return;
                }
                Uri uri = Uri.parse(activity.post.language);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved in the public Downloads folder under the URL's last path
                // segment, e.g. .../clips/a1.mp4 is saved as a1.mp4.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
                DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                activity.downloadId = manager.enqueue(request);
            }
        }
    }
}
