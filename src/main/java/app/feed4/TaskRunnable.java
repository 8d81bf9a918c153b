package app.feed4;

import android.media.AudioTrack;

import androidx.fragment.app.w_2;

import com.eltelor.R;
import com.eltelor.presentation.inbox.conversations.ConversationActivity;

import app.model.LinkPreview;
import app.model.PostLink;
import app.model.User;

import app.comment3.CommentFormSheet;
import app.dialog.ReportReasonDialog;
import app.postdetail.PostDetailAdapter;
import app.tasks.NewsAdapter;
import app.utils.ViewUtils;

import audio.AudioOutput;
import audio.AudioRenderer;

import concurrent.BaseFuture;

import extractor.SeekMap;

import futures.TaskFuture;

import platform.ConditionGate;
import platform.Platform;

import source.MediaPeriod;
import source.MediaSource;

import transition.Transitions;

import java.util.concurrent.Callable;
import com.bumptech.glide.Glide;

// Runs one of several small tasks, chosen by taskKind.
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Kinds 0 to 7 have their own branch, and every other value runs
     * the default Callable branch.
     */
    public final int taskKind;
    public final Object payload;
    public final Object extra;

    public TaskRunnable(int taskKind, Object payload, Object extra) {
        this.taskKind = taskKind;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            // This is the report task's success callback. The menu listener hears onPrimary before
            // d0 is called on the dialog and then on the menu.
            case 0: {
                ReportCallback2 reportCallback = (ReportCallback2) this.payload;
                ReportReasonDialog reportReasonDialog = (ReportReasonDialog) this.extra;
                reportCallback.menu.listener.onPrimary();
                reportReasonDialog.d0();
                reportCallback.menu.d0();
                return;
            }
            case 1: {
                NewsAdapter.MainViewHolder mainViewHolder = (NewsAdapter.MainViewHolder) this.payload;
                PostLink postLink = (PostLink) this.extra;
                // The photo view is made visible before the image request targets it, so a view
                // hidden by an earlier bind shows the result.
                ViewUtils.show(mainViewHolder.newsPhoto);
                Glide.with(mainViewHolder.context).load(postLink.image).c().H(Transitions.crossFade()).error(R.drawable.ic_news_placeholder).into(mainViewHolder.newsPhoto);
                return;
            }
            case 2: {
                ConversationActivity.LoadConversationTask loadConversationTask = (ConversationActivity.LoadConversationTask) this.payload;
                User user = (User) this.extra;
                com.bumptech.glide.b_2.c(loadConversationTask.activity).b(loadConversationTask.activity).load(user.photo)
                        .error(R.drawable.ic_pic_placeholder)
                        .centerCrop()
                        .into(loadConversationTask.activity.avatarView);
                return;
            }
            case 3: {
                PostDetailAdapter.PostViewHolder postViewHolder = (PostDetailAdapter.PostViewHolder) this.payload;
                User user2 = (User) this.extra;
                Glide.with(postViewHolder.context).load(user2.photo).centerCrop().placeholder(R.drawable.ic_pic_placeholder).into(postViewHolder.userPhoto);
                return;
            }
            case 4: {
                CommentFormSheet.LinkPreviewTask linkPreviewTask = (CommentFormSheet.LinkPreviewTask) this.payload;
                LinkPreview linkPreview = (LinkPreview) this.extra;
                w_2 activity = linkPreviewTask.sheet.W();
                com.bumptech.glide.b_2.c(activity).d(activity).load(linkPreview.title).c().into(linkPreviewTask.sheet.linkPhotoView);
                return;
            }
            case 5: {
                AudioRenderer.EventHandler eventHandler = (AudioRenderer.EventHandler) this.payload;
                String message = (String) this.extra;
                AudioRenderer renderer = eventHandler.renderer;
                int version = Platform.version;
                renderer.handleEvent(message);
                return;
            }
            case 6: {
                // Releases an AudioTrack. The gate and the pending count are updated whether
                // release succeeds or throws.
                AudioTrack audioTrack = (AudioTrack) this.payload;
                ConditionGate releaseGate = (ConditionGate) this.extra;
                Object lock = AudioOutput.releaseLock;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } catch (Throwable error) {
                    releaseGate.open();
                    synchronized (AudioOutput.releaseLock) {
                        // The count is decremented under releaseLock. When it reaches zero the
                        // shared executor is shut down and cleared, so it lives only while
                        // releases are pending.
                        int remaining = AudioOutput.pendingReleaseCount - 1;
                        AudioOutput.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            AudioOutput.releaseExecutor.shutdown();
                            AudioOutput.releaseExecutor = null;
                        }
                        throw error;
                    }
                }
                releaseGate.open();
                synchronized (AudioOutput.releaseLock) {
                    int remaining = AudioOutput.pendingReleaseCount - 1;
                    AudioOutput.pendingReleaseCount = remaining;
                    if (remaining == 0) {
                        AudioOutput.releaseExecutor.shutdown();
                        AudioOutput.releaseExecutor = null;
                    }
                }
                return;
            }
            case 7: {
                MediaPeriod mediaPeriod = (MediaPeriod) this.payload;
                SeekMap seekMap = (SeekMap) this.extra;
                // When streamHeaders is set, the extractor's map is replaced by an unseekable one.
                // durationUs still comes from the extractor's map.
                mediaPeriod.seekMap = mediaPeriod.streamHeaders == null ? seekMap : new SeekMap.Unseekable(-9223372036854775807L);
                mediaPeriod.durationUs = seekMap.getDurationUs();
                boolean lengthKnown = mediaPeriod.lengthKnown;
                // Live only when the length is unknown and the duration equals the sentinel. A
                // known length or a real duration, even 0, makes it not live.
                boolean live = true;
                if (lengthKnown || seekMap.getDurationUs() != -9223372036854775807L) {
                    live = false;
                }
                mediaPeriod.isLive = live;
                mediaPeriod.dataType = live ? 7 : 1;
                ((MediaSource) mediaPeriod.listener).onSourceInfoRefreshed(mediaPeriod.durationUs, seekMap.isSeekable(), mediaPeriod.isLive);
                if (!mediaPeriod.prepared) {
                    mediaPeriod.finishPrepare();
                    return;
                }
                return;
            }
            default:
                Callable callable = (Callable) this.payload;
                TaskFuture.Task task = (TaskFuture.Task) this.extra;
                try {
                    Object result = callable.call();
                    TaskFuture future = ((TaskFuture.CallableTask) task).outer;
                    // A null result is stored as NULL_VALUE, because null in the value slot means
                    // "not yet completed" to the CAS below.
                    if (result == null) {
                        result = BaseFuture.NULL_VALUE;
                    }
                    // CAS from null means only the first completion wins. If the future already
                    // holds a value, this result is dropped.
                    if (BaseFuture.helper.casValue(future, null, result)) {
                        BaseFuture.complete(future);
                        return;
                    }
                    return;
                } catch (Exception exception) {
                    ((TaskFuture.CallableTask) task).fail(exception);
                    return;
                }
        }
    }
}
