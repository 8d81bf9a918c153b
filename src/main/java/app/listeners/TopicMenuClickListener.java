package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.model.Topic;

import com.eltelor.presentation.topic.TopicActivity;
import com.eltelor.presentation.topic.TopicMenuFragment;

/**
 * Opens the topic screen's menu for its topic. Kind 13 of the merged app.listeners.ClickListener: a
 * listener of another app version (this checkout's TopicActivity opens its menu itself); no code in
 * the checkout constructs that kind, so it stands here, out of the build.
 */
public final class TopicMenuClickListener implements View.OnClickListener {
    public final Object target;

    public TopicMenuClickListener(TopicActivity target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        TopicActivity topicActivity = (TopicActivity) this.target;
        Topic topic = topicActivity.topic;
        // A click before the topic is set does nothing.
        if (topic != null) {
            TopicMenuFragment topicMenuFragment = new TopicMenuFragment();
            Bundle bundle = new Bundle();
            // The menu reads the topic from this bundle key, so the key must match the one
            // the menu uses.
            bundle.putSerializable("com.example.hmo.bns.KEY_TOPIC", topic);
            topicMenuFragment.setArguments(bundle);
            FragmentManager fragmentManager = topicActivity.getSupportFragmentManager();
            if (!topicMenuFragment.x()) {
                // Tagged with the menu class's canonical name.
                topicMenuFragment.show(fragmentManager, TopicMenuFragment.class.getCanonicalName());
            }
        }
        return;
    }
}
