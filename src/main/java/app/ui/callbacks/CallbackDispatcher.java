package app.ui.callbacks;

import android.content.Intent;
import android.support.v4.media.d_2;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ads.AdOverlayLauncher;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.inbox.InboxActivity;
import com.eltelor.presentation.profile.source.ProfileSourceActivity;

import app.model.Post2;

import h8.PlaybackInfo;
import h8.Player;
import h8.PlayerImpl;

import i8.AnalyticsListener;

import java.io.File;

import lf.ReportWithSessionId;
import lf.ReportingCoordinator;

import app.post.PostAction;

import ng.ActivateContinuation;
import ng.RemoteConfig;

import og.ConfigContainer;

import app.utils.AppUtils;

import app.profile.RemoveItemRunnable;
import app.profile.SourceAdapter;

import uc.Continuation;
import uc.SuccessContinuation;
import uc.Task;
import uc.Tasks;

import x9.ListenerSet;

/**
 * One class serves several callback interfaces. kind picks the branch in invoke and
 * onActivityResult, and target must have the type that branch casts to.
 */
public final class CallbackDispatcher implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, ListenerSet.Event, Continuation, SuccessContinuation {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            // kind 3 reports the playback state. Any other kind treats the event object as an
            // AnalyticsListener and reports release.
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
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            // Any kind other than 0 treats target as a ProfileSourceActivity.
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.target;
                int homeState = HomeActivity.DEFAULT_STATE;
                homeActivity.handlePermissionResult();
                return;
            default:
                ProfileSourceActivity profileSourceActivity = (ProfileSourceActivity) this.target;
                ActivityResult result = (ActivityResult) obj;
                int i = ProfileSourceActivity.INITIAL_OFFSET;
                profileSourceActivity.getClass();
                // -1 is Activity.RESULT_OK. Other result codes are ignored.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    if (intent != null) {
                        PostAction postAction = (PostAction) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST_DETAIL_ACTION");
                        Post2 post2 = (Post2) intent.getSerializableExtra("com.example.hmo.bns.KEY_POST");
                        // -1 means no position was sent.
                        int intExtra = intent.getIntExtra("com.example.hmo.bns.KEY_POST_POSITION", -1);
                        // Ordinal 0 removes the item at the position and ordinal 1 refreshes it.
                        // Other actions do nothing.
                        int ordinal = postAction.ordinal();
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                SourceAdapter sourceAdapter = profileSourceActivity.adapter;
                                if (intExtra != -1) {
                                    // The row is redrawn only if the position is still in range
                                    // and the stored post differs from the returned one.
                                    if (sourceAdapter.items.size() > intExtra && !((Post2) sourceAdapter.items.get(intExtra)).equals(post2)) {
                                        ((Post2) sourceAdapter.items.get(intExtra)).copyStateFrom(post2);
                                        sourceAdapter.notifyItemChanged(intExtra);
                                        return;
                                    }
                                    return;
                                }
                                sourceAdapter.getClass();
                                return;
                            }
                            return;
                        }
                        SourceAdapter sourceAdapter = profileSourceActivity.adapter;
                        sourceAdapter.getClass();
                        AppUtils.runSafely(new RemoveItemRunnable(sourceAdapter, intExtra));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onRefresh() {
        InboxActivity inboxActivity = (InboxActivity) this.target;
        int i = InboxActivity.DEFAULT_STATE;
        inboxActivity.loadContent();
        // The spinner is cleared as soon as loadContent returns.
        inboxActivity.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final Task then(Object obj) {
        RemoteConfig remoteConfig = (RemoteConfig) this.target;
        Task<ConfigContainer> fetchedTask = remoteConfig.fetchedConfigs.get();
        Task<ConfigContainer> activatedTask = remoteConfig.activatedConfigs.get();
        // whenAllComplete waits for both tasks to finish, whether they succeed or fail.
        // ActivateContinuation then runs on the config executor.
        return Tasks.whenAllComplete(new Task[]{fetchedTask, activatedTask}).continueWithTask(remoteConfig.executor, new ActivateContinuation(remoteConfig, fetchedTask, activatedTask));
    }

    @Override
    public final Object then(Task task) {
        ReportingCoordinator coordinator = (ReportingCoordinator) this.target;
        coordinator.getClass();
        if (task.isSuccessful()) {
            ReportWithSessionId report = (ReportWithSessionId) task.getResult();
            AdOverlayLauncher adOverlayLauncher = AdOverlayLauncher.instanceV;
            adOverlayLauncher.logDebug(d_2.j("Crashlytics report successfully enqueued to DataTransport: ").append(report.getSessionId()).toString());
            File file = report.getReportFile();
            // The report file is deleted only after a successful enqueue. A failed delete is only
            // logged, and true is still returned.
            if (file.delete()) {
                adOverlayLauncher.logDebug(d_2.j("Deleted report file: ").append(file.getPath()).toString());
            } else {
                adOverlayLauncher.logWarning(d_2.j("Crashlytics could not delete report file: ").append(file.getPath()).toString(), (Throwable) null);
            }
            return true;
        }
        // On failure the file is left in place and false is returned.
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return false;
    }
}
