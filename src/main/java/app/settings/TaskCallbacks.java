/*
 * Pairs static int mappings with one class that implements three callback interfaces. accept
 * completes the Emitter it receives, and apply turns any throwable into a LockTimeoutException.
 * onSelectionChanged has no observable effect. isFinalStage and viewTypeOf end in throw null for
 * unsupported inputs, which raises NullPointerException, while nameOf returns the string "null"
 * instead.
 */
package app.settings;

import com.eltelor.presentation.home.HomeActivity;

import app.errors.LockTimeoutException;
import app.events.Emitter;
import app.persistence.TimeoutHandler;
import app.sink.LogSink;
import app.feed5.TopicAdapter;
import app.widgets.UiHelper;

public final class TaskCallbacks implements TopicAdapter.SelectionListener, TimeoutHandler.ErrorMapper, UiHelper.Listener {
    public TaskCallbacks() {
    }

    public TaskCallbacks(int i, Emitter.Callback callback, boolean flag) {
    }

    /**
     * Stages 1 to 3 are not final and stages 4 and 5 are; any other stage throws
     * NullPointerException.
     */
    public static boolean isFinalStage(int stage) {
        if (stage == 1) {
            return false;
        }
        if (stage == 2) {
            return false;
        }
        if (stage == 3) {
            return false;
        }
        if (stage == 4) {
            return true;
        }
        if (stage != 5) {
            throw null;
        }
        return true;
    }

    /**
     * SettingsAdapter inverts this mapping in onCreateViewHolder, so it must stay one-to-one over
     * kinds 1 to 3.
     */
    public static int viewTypeOf(int kind) {
        if (kind == 1) {
            return 1;
        }
        if (kind == 2) {
            return 2;
        }
        if (kind != 3) {
            throw null;
        }
        return 0;
    }

    public static String nameOf(int reason) {
        if (reason == 1) {
            return "INITIALIZE";
        }
        if (reason == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (reason == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    @Override
    public void accept(Object obj) {
        ((Emitter) obj).complete();
    }

    @Override
    public void onSelectionChanged() {
        int tab = HomeActivity.DEFAULT_TAB;
    }

    @Override
    public Object apply(Object obj) {
        Throwable cause = (Throwable) obj;
        LogSink sink = TimeoutHandler.log;
        // Never returns normally; every input is rethrown wrapped, with the original kept as the
        // cause.
        throw new LockTimeoutException("Timed out while trying to acquire the lock.", cause);
    }
}
