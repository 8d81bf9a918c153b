/*
 * Prepares a picked video for posting and hands it to the posting service. processVideo starts
 * ProcessVideoTask on the thread pool. In the background the task copies the content URI into the
 * app's external files directory and re-encodes it with FFmpeg. It then overlays a watermark and
 * appends an outro clip, and uploads the result along with a frame as thumbnail. Back on the main
 * thread, onPostExecute puts both URLs into the listener's PostForm and starts a PostingTask, or
 * else calls onProcessingFailed. Every run uses the same file names output1.mp4 to output3.mp4 in
 * that directory.
 */
package video;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;

import com.eltelor.R;
import com.eltelor.presentation.posting.PostingService;
import com.eltelor.presentation.posting.PostingUploadListener;

import api.SocialApi;
import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import app.api.VideoUploader;

import app.comment3.CommentFormSheet;
import app.form.PostForm;
import app.comment3.UploadState;
import app.util2.FileUtils;
import app.util2.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class VideoPostProcessor {
    /**
     * Must be a PostingUploadListener set before processVideo. onPreExecute is the only place that
     * tolerates null; the failure paths and onPostExecute cast and use it directly.
     */
    public ProcessingListener listener;
    public final Context context;
    /**
     * Set in doInBackground to the path of the copied input file, and deleted in onPostExecute on
     * success.
     */
    public String outputPath;
    /**
     * Handle of the running task, as returned by executeOnExecutor.
     */
    public AsyncTask task;

    public VideoPostProcessor(Context context) {
        this.context = context;
    }

    public final void processVideo(Uri inputUri) {
        try {
            // This path becomes the task's inputPath, which onPostExecute deletes on success; the
            // task never writes to it. A null external files directory throws here and lands in
            // the catch.
            final String outputPath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "VID_007.mp4";
            task = new ProcessVideoTask(inputUri, outputPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // Any exception while starting the task, such as that null directory or the executor
            // refusing the task, reports failure at once.
            pi.a_2.b(e);
            ((PostingUploadListener) listener).service.onProcessingFailed();
        }
    }

    public interface ProcessingListener {
    }

    @SuppressLint("StaticFieldLeak")
    public final class ProcessVideoTask extends AsyncTask<String, Integer, String[]> {

        public final String inputPath;
        public final Uri inputUri;

        public ProcessVideoTask(Uri inputUri, String inputPath) {
            this.inputUri = inputUri;
            this.inputPath = inputPath;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the calling thread before doInBackground and marks the upload
            // as START.
            if (listener != null) {
                ((PostingUploadListener) listener).service.updateState(UploadState.START);
            }

        }

        @Override
        public String[] doInBackground(String[] params) {

            final String basePath = context.getExternalFilesDir(null).getAbsolutePath();
            // The files form a chain: the copied input is re-encoded into output1, watermarked
            // into output2, and given the outro in output3. Each step reads the file before it.
            final String out1Path = basePath + File.separator + "output1.mp4";
            final String out2Path = basePath + File.separator + "output2.mp4";
            final String out3Path = basePath + File.separator + "output3.mp4";

            final var output1 = new File(out1Path);
            try {
                // Returning null makes onPostExecute report failure.
                output1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            String inputFileName = "";
            String resultInputPath = "";
            try {
                InputStream inputStream;
                final ContentResolver resolver = context.getContentResolver();
                // The display name can be null, and the line below handles that.
                final String fileName = androidx.documentfile.provider.DocumentFile.fromSingleUri(context, inputUri).getName();
                // The display name comes from another app; keep it a plain file name without spaces.
                inputFileName = (fileName == null || fileName.isEmpty()) ? "input.mp4" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                FileOutputStream fileOutputStream;

                inputStream = resolver.openInputStream(inputUri);
                // Try-with-resources on the existing variables closes the input and output streams
                // even if the copy throws.
                try (inputStream) {
                    // A display name such as "my clip (1).mp4" becomes "my_clip__1_.mp4". This
                    // keeps the path free of the spaces that the space-joined FFmpeg commands
                    // would split on.
                    final var mediaFile = new File(context.getExternalFilesDir(null), inputFileName);

                    fileOutputStream = new FileOutputStream(mediaFile);
                    try (fileOutputStream) {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffer)) > 0) {
                            fileOutputStream.write(buffer, 0, length);
                        }
                        fileOutputStream.flush();
                    }
                    resultInputPath = mediaFile.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // From here on the outputPath field holds the copied input, which step 1 reads.
            outputPath = resultInputPath;




            // Step 1 re-encodes the video stream with mpeg4 and copies the audio. faststart moves
            // the index to the front of the file. FFmpegKit splits this string on spaces, so none
            // of the paths may contain one.
            final String commandStep1 = "-y -i " + outputPath + " -c:v mpeg4 -preset ultrafast -crf 28 -c:a copy -movflags +faststart " + out1Path;

            // The session result is not checked. If this step fails, output1 stays as the empty
            // file created above and step 2 reads that.
            FFmpegKit.execute(commandStep1);
            // Add logo
            try {

                // Watermark
                File mediaStorage = context.getExternalFilesDir(null);
                File watermarkFile = new File(mediaStorage, "image.png");
                watermarkFile.createNewFile();

                // The watermark resource is written to image.png so FFmpeg can read it as a second
                // input.
                FileUtils.copyRawResource(R.drawable.watermark_m, context.getResources(), watermarkFile);
                // The logo sits 10 px in from the right and bottom edges. On a 1280x720 video with
                // a 200x80 logo it lands at x = 1280-200-10 = 1070 and y = 720-80-10 = 630.
                final String[] commandStep2 = {
                        "-y",
                        "-i", out1Path, "-i", watermarkFile.getAbsolutePath(),
                        "-filter_complex", "overlay=(main_w-overlay_w-10):(main_h-overlay_h-10):format=auto,format=yuv420p",
                        "-codec:a", "copy", out2Path
                };
                // The array is joined with spaces and split again by FFmpegKit. The return code is
                // only logged, and step 3 runs whatever it was.
                final FFmpegSession session = FFmpegKit.execute(arrayToString(commandStep2));

                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    pi.a_2.a("SUCCESS");
                } else if (ReturnCode.isCancel(session.getReturnCode())) {
                    pi.a_2.a("CANCEL");
                } else {
                    pi.a_2.a("Command failed with state %s and rc %s.%s", session.getState(), session.getReturnCode(), session.getFailStackTrace());
                }
                // The watermark copy is deleted after step 2 whatever the result, but not when an
                // exception skips this line.
                FileUtils.deleteTempFile(context, watermarkFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An earlier post's output3 goes first, so a failed or skipped step 3 leaves no file to
            // upload, and the upload then gives no link.
            new File(out3Path).delete();
            try {
                //Add ending video
                File mediaStorage = context.getExternalFilesDir(null);
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // If step 2 left no readable output2, setDataSource throws and the whole outro
                // step is skipped, so no output3 exists.
                retriever.setDataSource(out2Path);
                String heightOfVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String widthOfVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                retriever.release();
                // parseInt throws on missing metadata, and that also skips step 3.
                int height = Integer.parseInt(heightOfVideo);
                int width = Integer.parseInt(widthOfVideo);

                String outroPathStr = null;
                File outroFile = new File(mediaStorage, "outro.mp4");
                outroFile.createNewFile();
                // Videos up to 800 px high get outro_w and taller ones get outro_h. A 720 px video
                // takes outro_w, and a 1920 px one takes outro_h.
                if (height <= 800) {
                    FileUtils.copyRawResource(R.raw.outro_w, context.getResources(), outroFile);
                } else {
                    FileUtils.copyRawResource(R.raw.outro_h, context.getResources(), outroFile);
                }

                outroPathStr = outroFile.getAbsolutePath();

                pi.a_2.a("scale: h=" + height + "=> w=" + width);
                // Both clips are fitted to the main video's size, for example "1280:720".
                String scaleStr = width + ":" + height;
                // Each input is scaled to fit inside width:height while keeping its aspect ratio.
                // It is then padded to exactly that size, centred by the -1:-1 offsets, and given
                // square pixels. Finally both clips are concatenated, video and audio, into [v]
                // and [a]. Both inputs need an audio stream, because the concat reads 0:a:0 and
                // 1:a:0.
                String commandStep3End = "\"" + "[0:v:0]scale=" + scaleStr
                        + ":force_original_aspect_ratio=decrease,pad=" + scaleStr
                        + ":-1:-1:color=black,setsar=1[c1]; [1:v:0]scale=" + scaleStr
                        + ":force_original_aspect_ratio=decrease,pad=" + scaleStr
                        + ":-1:-1:color=red,setsar=1[c2]; [c1][0:a:0][c2][1:a:0]concat=n=2:v=1:a=1 [v] [a]\"";

                // -r 60 sets the output frame rate to 60.
                String[] commandStep3 = new String[]{
                        "-y", "-i", out2Path, "-i", outroPathStr,
                        "-filter_complex", commandStep3End,
                        "-map", "\"[v]\"", "-map", "\"[a]\"",
                        "-r", "60", out3Path
                };

                if (height <= 800) {
                    // Index 6 is the -filter_complex value. For videos up to 800 px high, the
                    // outro is padded black instead of red; the rest of the graph is unchanged.
                    commandStep3[6] = "\"" + "[0:v:0]scale=" + scaleStr + ":force_original_aspect_ratio=decrease,pad=" + scaleStr + ":-1:-1:color=black,setsar=1[c1]; [1:v:0]scale=" + scaleStr + ":force_original_aspect_ratio=decrease,pad=" + scaleStr + ":-1:-1:color=black,setsar=1[c2]; [c1][0:a:0][c2][1:a:0]concat=n=2:v=1:a=1 [v] [a]\"";
                }
                // The double quotes wrap the filter graph and the map labels, which contain
                // spaces, so each stays one argument after the joined string is split.
                FFmpegKit.execute(arrayToString(commandStep3));

            } catch (Exception e) {
            }

            // Upload video and thumbnail
            String videoUrl = "";

            try {
                final VideoUploader repository = new VideoUploader();
                // Uploads output3 only, so a missing step 3 leads to the no-link result checked
                // below.
                videoUrl = repository.upload(out3Path);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // No link: null for a missing file, "Could not upload" for a failed request, empty if it threw.
            if (videoUrl == null || videoUrl.isEmpty() || videoUrl.equals("Could not upload")) {
                return null;
            }

            String thumbnailUrl = "";

            try {
                // The thumbnail is taken from a frame of the original picked URI, not from the
                // processed file.
                thumbnailUrl = SocialApi.uploadFile(1, ImageUtils.encodeToBase64(CommentFormSheet.getVideoFrame(context, inputUri)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Index 0 holds the video URL and index 1 the thumbnail URL, which stays empty if its
            // upload threw.
            final String[] resultUrls = new String[2];
            resultUrls[0] = videoUrl;
            resultUrls[1] = thumbnailUrl;
            return resultUrls;
        }

        @Override
        public void onPostExecute(String[] resultUrls) {
            super.onPostExecute(resultUrls);
            // Null when output1 could not be created, the copy failed or no video was uploaded.
            if (resultUrls != null) {
                final String videoUrl = resultUrls[0];
                final String thumbUrl = resultUrls[1];

                // Deletes the VID_007 path and the copied input. output1 to output3 stay on disk,
                // and the next run overwrites them because each command passes -y.
                FileUtils.deleteTempFile(context, inputPath);
                FileUtils.deleteTempFile(context, outputPath);

                // Once doInBackground has returned an array, videoUrl is never null. Only the
                // literal "error" is still turned away here.
                if (videoUrl != null && !videoUrl.equals("error")) {
                    final PostingUploadListener uploadListener = (PostingUploadListener) listener;
                    final PostForm form = uploadListener.form;
                    form.videoUrl = videoUrl;
                    form.thumbnailUrl = thumbUrl;
                    form.localMedia = null;
                    form.mediaUrl = videoUrl;
                    final PostingService service = uploadListener.service;
                    // PostingTask is an inner class of PostingService and needs its instance. Its
                    // handle is kept in service.uploadTask.
                    service.uploadTask = service.new PostingTask(form).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    return;
                }
            }

            ((PostingUploadListener) listener).service.onProcessingFailed();

        }

        /**
         * Joins the parts with single spaces; for example {"-y", "-i", "a.mp4"} gives "-y -i
         * a.mp4", and an empty array gives "".
         */
        private String arrayToString(String[] params) {
            final StringBuilder builder = new StringBuilder();
            if (params.length > 0) {
                builder.append(params[0]);
                for (int i = 1; i < params.length; i++) {
                    builder.append(" ");
                    builder.append(params[i]);
                }
            }

            return builder.toString();
        }
    }
}
