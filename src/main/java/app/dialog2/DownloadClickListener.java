/*
 * Dispatches a click by kind, with target of the type the chosen case casts to. Kind 2 downloads
 * the video of the reel now playing in a ReelsActivity. Every other kind leaves a
 * SignUpPhoneVerificationActivity.
 */
package app.dialog2;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;

import app.logging.Logger2;
import app.utils.AppUtils;
import com.eltelor.R;
import com.eltelor.presentation.reels.ReelsActivity;
import com.eltelor.presentation.signup.SignUpPhoneVerificationActivity;

public final class DownloadClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View v) {
    switch (this.kind) {
      case 2: {
        ReelsActivity activity = (ReelsActivity) this.target;
        // The URL is the videoLink of the post at reelsView.playPosition; the download goes to the
        // public Downloads folder under a name guessed from that URL.
        String url = activity.reelsView.getPost(activity.reelsView.playPosition).videoLink;
        try {
          DownloadManager downloadManager = (DownloadManager) activity.getSystemService("download");
          DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
          String fileName = URLUtil.guessFileName(url, null, null);
          request.setTitle(fileName);
          request.setDescription(activity.getString(R.string.label_video_downloading));
          request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
          request.allowScanningByMediaScanner();
          // Value 1 keeps the system notification shown while downloading and after completion.
          request.setNotificationVisibility(1);
          // The enqueue id is kept in activity.downloadId; the start toast follows, so it appears
          // only once enqueue has succeeded.
          activity.downloadId = downloadManager.enqueue(request);
          AppUtils.showToast(activity, activity.getString(R.string.label_download_start));
        } catch (Exception e) {
          // Any failure here is only logged as a warning, and no toast appears.
          Logger2.logWarning(e);
        }
        break;
      }
      default: {
        SignUpPhoneVerificationActivity activity = (SignUpPhoneVerificationActivity) this.target;
        // onBackPressed runs first and finish follows.
        activity.onBackPressed();
        activity.finish();
        break;
      }
    }
  }

  public DownloadClickListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }
}
