package app.feed4;

import android.media.AudioTrack;
import audio.AudioOutput;
import audio.AudioRenderer;
import concurrent.BaseFuture;
import extractor.SeekMap;
import futures.TaskFuture;
import platform.ConditionGate;
import platform.Platform;
import source.MediaPeriod;
import source.MediaSource;
import java.util.concurrent.Callable;

/**
 * Library code that R8 merged into TaskRunnable as branches 5 to 7 and the default branch (an
 * ExoPlayer audio renderer event, an AudioTrack release, a media period's seek map and a future's
 * callable). No app code runs them; they are kept here as they were, out of the build, so that
 * TaskRunnable compiles.
 */
final class TaskRunnableLibraryCode {
    static void run(int taskKind, Object payload, Object extra) {
        switch (taskKind) {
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
