package app.audio;

import android.view.View;

import app.navigation.Navigator;

import com.eltelor.presentation.home.HomeActivity;
import com.eltelor.presentation.settings.topics.SettingTopicsActivity;

/**
 * Opens the topic settings from the home screen's topics row. Kind 1 of the merged
 * ToolbarClickHandler: a listener of another app version (it names a HomeActivity.TopicsLoadTask
 * that this checkout's home screen lacks); no code in the checkout constructs that kind, so it
 * stands here, out of the build.
 */
public final class TopicSettingsOpenClickListener implements View.OnClickListener {
    public final Object target;

    public TopicSettingsOpenClickListener(Object target) {
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        // target here is the task object, and the activity is its enclosing instance
        // this$0.
        HomeActivity activity = ((HomeActivity.TopicsLoadTask) obj).this$0;
        Navigator.startActivity(activity, SettingTopicsActivity.class);
        return;
    }
}
