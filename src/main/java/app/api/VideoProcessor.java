/*
 * Turns a picked video into a posted one. startProcessing launches a ProcessTask that copies the
 * source, runs three command strings in turn through d3.a_2.f, uploads the result and a thumbnail,
 * and hands both links to the posting service. The stages chain through the fixed files
 * output1.mp4, output2.mp4 and output3.mp4 in the app's external files directory, each step
 * reading the file the one before it wrote, and only output3 is uploaded. The listener must be a
 * PostingUploadCallback: it supplies the PostingService that gets the start broadcast, the failure
 * notification or the new UploadTask, and it supplies the PostForm to fill. AsyncTask runs
 * onPreExecute and onPostExecute on the main thread, around doInBackground on a pool thread.
 */
package app.api;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingService;
import com.eltelor.presentation.posting.PostingUploadCallback;

import app.form.PostForm;
import app.form.TaskState;
import app.utils.BitmapUtils;
import app.utils.FileUtils;

import java.io.File;

public final class VideoProcessor {
    /**
     * Must be set before startProcessing runs. onPreExecute skips a null listener, but the catch
     * in startProcessing and onPostExecute cast it directly.
     */
    public Listener listener;
    /**
     * Path of the local copy of the source video. It is written in doInBackground and deleted in
     * onPostExecute.
     */
    public String videoPath;
    public AsyncTask task;
    public final Context context;

    public final void startProcessing(Uri uri) {
        try {
            // This path becomes the task's tempPath. The task never writes to it and only deletes
            // it in onPostExecute.
            String outputPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "VID_007.mp4";
            task = new ProcessTask(uri, outputPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (Exception e) {
            // If building the path or starting the task throws, no task runs, and the service
            // shows its failure notification at once.
            qm.a_2.b(e);
            PostingService service = ((PostingUploadCallback) listener).service;
            boolean running = PostingService.running;
            service.showFailureNotification();
        }
    }

    public VideoProcessor(Context context) {
        this.context = context;
    }

    public interface Listener {}

    public final class ProcessTask extends AsyncTask<String, Integer, String[]> {
        public final Uri sourceUri;
        public final String tempPath;

        @Override
        public final Object doInBackground(Object[] params) {
            String[] inputs = (String[]) params;
            String dir = VideoProcessor.this.context.getExternalFilesDir(null).getAbsolutePath();
            StringBuilder pathBuilder = android.support.v4.media.a_2.b(dir);
            String separator = File.separator;
            String outputPath1 = fa.a_2.d(pathBuilder, separator, "output1.mp4");
            String outputPath2 = android.support.v4.media.e_2.d(dir, separator, "output2.mp4");
            String outputPath3 = android.support.v4.media.e_2.d(dir, separator, "output3.mp4");
            VideoProcessor processor = VideoProcessor.this;
            processor.videoPath = FileUtils.copyUriToTempFile(processor.context, sourceUri);
            // Re-encode the source video
            String[] transcodeArgs = {"-y", "-i", processor.videoPath, "-c:v", "mpeg4", "-preset", "ultrafast", "-crf", "28", "-c:a", "copy",
                    "-movflags", "+faststart", outputPath1};
            StringBuilder transcodeCmd = new StringBuilder();
            transcodeCmd.append((CharSequence) transcodeArgs[0]);
            // The bound 14 is this array's length, so adding or removing an argument means
            // changing the bound too.
            for (int i = 1; i < 14; i++) {
                transcodeCmd.append((CharSequence) " ");
                transcodeCmd.append((CharSequence) transcodeArgs[i]);
            }
            // The result of this first command is not inspected, and the overlay step reads
            // output1 as it stands.
            d3.a_2.f(transcodeCmd.toString());
            try {
                // Overlay the watermark in the bottom-right corner
                File filesDir = processor.context.getExternalFilesDir(null);
                File watermarkFile = new File(filesDir, "image.png");
                watermarkFile.createNewFile();
                // The watermark drawable is copied to image.png so that it can be passed by path
                // as the second input.
                FileUtils.copyRawResourceToFile(R.drawable.watermark_m, processor.context.getResources(), watermarkFile);
                String[] overlayArgs = {"-i", outputPath1, "-i", watermarkFile.getAbsolutePath(), "-filter_complex",
                        "overlay=(main_w-overlay_w-10):(main_h-overlay_h-10):format=auto,format=yuv420p", "-codec:a",
                        "copy", outputPath2};
                StringBuilder overlayCmd = new StringBuilder();
                overlayCmd.append((CharSequence) overlayArgs[0]);
                // The bound 9 equals the length of overlayArgs and must track it.
                for (int i = 1; i < 9; i++) {
                    overlayCmd.append((CharSequence) " ");
                    overlayCmd.append((CharSequence) overlayArgs[i]);
                }
                // Without -y ffmpeg keeps an earlier run's output2, so that file goes first.
                new File(outputPath2).delete();
                d3.b_2 session = d3.a_2.f(overlayCmd.toString());
                d3.h_2 state = session.i;
                // The session's i field only decides the log line. An a of 0 logs SUCCESS, 255
                // logs CANCEL, and anything else, including a null state, logs session.h, the
                // state and session.j. The pipeline goes on in every case.
                if ((state != null && state.a == 0 ? 1 : 0) != 0) {
                    qm.a_2.a("SUCCESS");
                } else if ((state != null && state.a == 255 ? 1 : 0) != 0) {
                    qm.a_2.a("CANCEL");
                } else {
                    qm.a_2.a("Command failed with state %s and rc %s.%s", session.h, state, session.j);
                }
                FileUtils.deleteTempFile(processor.context, watermarkFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An earlier post's output3 goes too, so a failed outro step leaves nothing to upload.
            new File(outputPath3).delete();
            try {
                // Append the outro clip, scaled and padded to the video's size
                File filesDir = processor.context.getExternalFilesDir(null);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(outputPath2);
                    String heightStr = retriever.extractMetadata(19);
                    String widthStr = retriever.extractMetadata(18);
                    // If output2 cannot be read or lacks these values, the throw lands in the
                    // empty catch below and skips the outro step, so no output3 is produced.
                    int height = Integer.parseInt(heightStr);
                    int width = Integer.parseInt(widthStr);
                    File outroFile = new File(filesDir, "outro.mp4");
                    outroFile.createNewFile();
                    // Worked example: a video 720 wide and 1280 high gives size "720:1280" and a
                    // height above 800, so outro_h is copied and the outro's padding is red. A
                    // video 1280 wide and 720 high uses outro_w with black padding.
                    if (height <= 800) {
                        FileUtils.copyRawResourceToFile(R.raw.outro_w, processor.context.getResources(), outroFile);
                    } else {
                        FileUtils.copyRawResourceToFile(R.raw.outro_h, processor.context.getResources(), outroFile);
                    }
                    String outroPath = outroFile.getAbsolutePath();
                    qm.a_2.a("scale: h=" + height + "=> w=" + width);
                    String size = width + ":" + height;
                    // Both inputs are scaled to fit within the video's own size and padded to
                    // exactly that size, so concat joins two frames of equal dimensions. Each
                    // input must carry an audio stream, because concat takes [0:a:0] and [1:a:0].
                    String[] scaleArgs = {"-y", "-i", outputPath2, "-i", outroPath, "-filter_complex",
                            "\"[0:v:0]scale=" + size + ":force_original_aspect_ratio=decrease,pad=" + size
                            + ":-1:-1:color=black,setsar=1[c1]; [1:v:0]scale=" + size
                            + ":force_original_aspect_ratio=decrease,pad=" + size
                            + ":-1:-1:color=red,setsar=1[c2]; [c1][0:a:0][c2][1:a:0]concat=n=2:v=1:a=1 [v] [a]\"",
                            "-map \"[v]\" -map \"[a]\"", "-r 60", outputPath3};
                    // This branch differs from the one above only in the outro's pad colour.
                    if (height <= 800) {
                        scaleArgs = new String[]{"-y", "-i", outputPath2, "-i", outroPath, "-filter_complex",
                                "\"[0:v:0]scale=" + size + ":force_original_aspect_ratio=decrease,pad=" + size
                                + ":-1:-1:color=black,setsar=1[c1]; [1:v:0]scale=" + size
                                + ":force_original_aspect_ratio=decrease,pad=" + size
                                + ":-1:-1:color=black,setsar=1[c2]; [c1][0:a:0][c2][1:a:0]concat=n=2:v=1:a=1 [v] [a]\"",
                                "-map \"[v]\" -map \"[a]\"", "-r 60", outputPath3};
                    }
                    StringBuilder scaleCmd = new StringBuilder();
                    // The arguments are joined with single spaces into one string, so a single
                    // element may carry several tokens, as the "-map" and "-r 60" entries do.
                    if (scaleArgs.length > 0) {
                        scaleCmd.append((CharSequence) scaleArgs[0]);
                        for (int i = 1; i < scaleArgs.length; i++) {
                            scaleCmd.append((CharSequence) " ");
                            scaleCmd.append((CharSequence) scaleArgs[i]);
                        }
                    }
                    d3.a_2.f(scaleCmd.toString());
                } finally {
                    retriever.release();
                }
            } catch (Exception e) {}
            String[] results = new String[2];
            String videoUrl;
            try {
                // uploadVideo returns null when output3 is missing, so a failed outro step ends
                // with a null link here.
                videoUrl = VideoUploader.uploadVideo(outputPath3);
            } catch (Exception e) {
                e.printStackTrace();
                videoUrl = "";
            }
            // The non-200 text and the empty link of a throw are no link either.
            if ("Could not upload".equals(videoUrl) || "".equals(videoUrl)) {
                videoUrl = null;
            }
            String thumbUrl;
            try {
                // The thumbnail comes from a frame of the original Uri rather than the processed
                // file. A throw leaves an empty thumbnail link, which still goes into the form.
                thumbUrl = SocialApi.uploadImage(1, BitmapUtils.encodeToBase64(BitmapUtils.extractVideoFrame(VideoProcessor.this.context, sourceUri)));
            } catch (Exception e) {
                e.printStackTrace();
                thumbUrl = "";
            }
            results[0] = videoUrl;
            results[1] = thumbUrl;
            return results;
        }

        @Override
        public final void onPostExecute(Object o) {
            String[] results = (String[]) o;
            super.onPostExecute(results);
            if (results != null) {
                // doInBackground returns a two-element array: index 0 holds the video link or
                // null, and index 1 holds the thumbnail link or "".
                String videoUrl = results[0];
                String thumbUrl = results[1];
                // Both temporary files are deleted before the link check, so they are removed
                // whether or not the upload worked.
                FileUtils.deleteTempFile(VideoProcessor.this.context, tempPath);
                VideoProcessor processor = VideoProcessor.this;
                FileUtils.deleteTempFile(processor.context, processor.videoPath);
                if (videoUrl != null && !videoUrl.equals("error")) {
                    PostingUploadCallback callback = (PostingUploadCallback) VideoProcessor.this.listener;
                    PostForm form = callback.form;
                    form.linkUrl = videoUrl;
                    form.photo = thumbUrl;
                    form.photoBitmap = null;
                    form.city = videoUrl;
                    PostingService service = callback.service;
                    // The early return after starting the UploadTask keeps the failure
                    // notification below from running.
                    service.uploadTask = service.new UploadTask(form).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
            }
            // Reached for a null result, a null video link, or the link text "error".
            PostingService service = ((PostingUploadCallback) VideoProcessor.this.listener).service;
            boolean running = PostingService.running;
            service.showFailureNotification();
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            Listener listener = VideoProcessor.this.listener;
            if (listener != null) {
                PostingService service = ((PostingUploadCallback) listener).service;
                TaskState state = TaskState.START;
                boolean running = PostingService.running;
                // Broadcasts TaskState.START on the main thread before any background work begins.
                service.broadcastStatus(state);
            }
        }

        public ProcessTask(Uri sourceUri, String tempPath) {
            this.sourceUri = sourceUri;
            this.tempPath = tempPath;
        }
    }
}
