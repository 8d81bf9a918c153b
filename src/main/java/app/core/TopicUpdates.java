package app.core;

import app.model2.Topic;

/** The followed topics under the name that the topics list's switch uses; see {@link TopicStore}. */
public final class TopicUpdates {
    private TopicUpdates() {
    }

    public static void setSelected(Topic topic, boolean followed) {
        TopicStore.save(topic, followed);
    }
}
