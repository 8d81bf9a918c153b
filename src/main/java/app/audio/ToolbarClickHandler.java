package app.audio;

import android.view.View;

import app.navigation.Navigator;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;

/**
 * Shared listener: kind picks the branch, and target must match that branch's cast. Kinds other
 * than 0 and 1 fall to the default branch, which expects an InboxActivity.
 * That default, of another app version, stands beside it as InboxDrawerToggleClickListener.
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
            case 1:
                // target here is the task object, and the activity is its enclosing instance
                // this$0.
                HomeActivity activity = ((HomeActivity.TopicsLoadTask) obj).this$0;
                Navigator.startActivity(activity, SettingTopicsActivity.class);
                return;
        }
    }
}
