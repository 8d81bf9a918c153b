package app.core;

import app.model2.Topic;

/** The followed topics under the name that the collections' topic switch uses; see {@link TopicStore}. */
public final class TopicRepository {
    private TopicRepository() {
    }

    public static void saveTopicSelection(Topic topic, boolean followed) {
        TopicStore.save(topic, followed);
    }
}
