package app.audio;

import android.view.View;
import com.eltelor.presentation.home.HomeActivity;

/**
 * Shared listener: kind picks the branch, and target must match that branch's cast. Kinds other
 * than 0 and 1 fall to the default branch, which expects an InboxActivity.
 * That default, of another app version, stands beside it as InboxDrawerToggleClickListener, and
 * kind 1 (the home screen's topic settings) as TopicSettingsOpenClickListener.
 */
public final class ToolbarClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToolbarClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((AudioPlayerFragment) obj).viewModel.selectedAudioLiveData.setValue(null);
                return;
        }
    }
}
