/*
 * Click handler whose action code selects the target and the job: add a poll answer row, run a
 * search with the typed query, or enqueue a download of a video player's post through
 * DownloadManager. A target of the wrong type throws ClassCastException on click.
 */
package ui.posting;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;

import app.utils.AppUtils;

import com.eltelor.R;
import com.eltelor.presentation.search.result.SearchResultActivity;
import com.eltelor.presentation.video.VideoPlayerActivity;

import logging.Logger2;

import app.form.PollAnswer;

public final class VideoClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public VideoClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                PollOptionsAdapter.PollOptionViewHolder viewHolder = (PollOptionsAdapter.PollOptionViewHolder) target;
                PollOptionsAdapter adapter = viewHolder.adapter;
                // The old add row is refreshed before optionCount rises so it rebinds without the
                // button. From count 1 with two answers: row 1 rebinds, the count becomes 2, and
                // PollAnswer(2) appears at position 2 carrying the button.
                adapter.notifyItemChanged(adapter.optionCount);
                PollOptionsAdapter adapter1 = viewHolder.adapter;
                ++adapter1.optionCount;
                // The new answer's id is the current list size, matching its index; at four
                // answers nothing is appended, although optionCount has already risen.
                PollAnswer newOption = new PollAnswer(adapter1.items.size());
                if (adapter1.items.size() < 4) {
                    adapter1.items.add(newOption);
                    adapter1.notifyItemInserted(adapter1.items.size() - 1);
                }
                break;
            case 1:
                SearchResultActivity searchResultActivity = (SearchResultActivity) target;
                String query = searchResultActivity.searchInput.getText().toString().trim();
                searchResultActivity.viewModel.query.setValue(query);
                break;
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
                // The post's language field serves as the download URL; the file name is guessed
                // from it and the file lands in the public Downloads directory.
                String url = videoPlayerActivity.post.language;

                try {
                    DownloadManager downloadManager = (DownloadManager) videoPlayerActivity.getSystemService(Context.DOWNLOAD_SERVICE);


                    Uri uri = Uri.parse(url);
                    DownloadManager.Request request = new DownloadManager.Request(uri);


                    String filename = URLUtil.guessFileName(url, null, null);


                    request.setTitle(filename);


                    request.setDescription(videoPlayerActivity.getString(R.string.label_video_downloading));


                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);

                    request.allowScanningByMediaScanner();
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


                    // The enqueue id is kept on the activity; the start toast shows only if every
                    // step before it succeeded, since any exception is just logged.
                    videoPlayerActivity.downloadId = downloadManager.enqueue(request);

                    AppUtils.showLongToast(videoPlayerActivity, videoPlayerActivity.getString(R.string.label_download_start));
                } catch (Exception e) {
                    Logger2.error(e);
                }
        }
    }
}
