/*
 * Carries three unrelated callbacks in one object, a kind code plus a target. As a listener event,
 * kind 3 hands the player's playback state and playWhenReady to a player listener, and any other
 * kind tells an analytics listener the player was released. The continuation taking a value waits
 * for the fetched and activated configs before activating. The one taking a Task logs whether a
 * Crashlytics report was enqueued and deletes its file on success.
 */
package app.ui.callbacks;

import android.support.v4.media.d_2;

import android.util.Log;

import app.ads.AdOverlayLauncher;

import h8.PlaybackInfo;

import h8.Player;

import h8.PlayerImpl;

import i8.AnalyticsListener;

import java.io.File;

import lf.ReportWithSessionId;

import lf.ReportingCoordinator;

import ng.ActivateContinuation;

import ng.RemoteConfig;

import og.ConfigContainer;

import uc.Continuation;

import uc.SuccessContinuation;

import uc.Task;

import uc.Tasks;

import x9.ListenerSet;

/**
 * Library code that R8 had merged into CallbackDispatcher (app.ui.callbacks): an ExoPlayer
 * listener event, Remote Config's activation after fetch and Crashlytics' report-enqueue
 * continuation. Nothing of the app calls it; it stays out of the build with the other library
 * internals.
 */
public final class MergedLibraryCallbacks implements ListenerSet.Event, Continuation, SuccessContinuation {
    /**
     * Picks invoke's branch: 3 reports playback state, every other value reports release.
     */
    public final int kind;
    /**
     * Each method casts this to its own type (PlaybackInfo, RemoteConfig or ReportingCoordinator),
     * so a target of the wrong type throws ClassCastException.
     */
    public final Object target;

    public MergedLibraryCallbacks(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 3:
                PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
                Player.Listener listener = (Player.Listener) obj;
                int state = PlayerImpl.DEFAULT_STATE;
                boolean z = playbackInfo.playWhenReady;
                listener.onStateChanged(playbackInfo.playbackState, z);
                return;
            default:
                ((AnalyticsListener) obj).onPlayerReleased();
                return;
        }
    }

    @Override
    public final Task then(Object obj) {
        RemoteConfig remoteConfig = (RemoteConfig) this.target;
        Task<ConfigContainer> fetchedTask = remoteConfig.fetchedConfigs.get();
        Task<ConfigContainer> activatedTask = remoteConfig.activatedConfigs.get();
        // whenAllComplete finishes once both config tasks end, whether they failed or not, so
        // ActivateContinuation can read both; it runs on the config's executor.
        return Tasks.whenAllComplete(new Task[]{fetchedTask, activatedTask}).continueWithTask(remoteConfig.executor, new ActivateContinuation(remoteConfig, fetchedTask, activatedTask));
    }

    @Override
    public final Object then(Task task) {
        ReportingCoordinator coordinator = (ReportingCoordinator) this.target;
        // Throws NullPointerException up front if no coordinator was given.
        coordinator.getClass();
        if (task.isSuccessful()) {
            ReportWithSessionId report = (ReportWithSessionId) task.getResult();
            AdOverlayLauncher adOverlayLauncher = AdOverlayLauncher.instanceV;
            adOverlayLauncher.logDebug(d_2.j("Crashlytics report successfully enqueued to DataTransport: ").append(report.getSessionId()).toString());
            File file = report.getReportFile();
            // A failed delete is only logged, and the result stays true because the enqueue itself
            // succeeded.
            if (file.delete()) {
                adOverlayLauncher.logDebug(d_2.j("Deleted report file: ").append(file.getPath()).toString());
            } else {
                adOverlayLauncher.logWarning(d_2.j("Crashlytics could not delete report file: ").append(file.getPath()).toString(), (Throwable) null);
            }
            return true;
        }
        // On failure the report file is kept.
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return false;
    }
}
