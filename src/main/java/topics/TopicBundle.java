package topics;

import java.io.Serializable;

import app.model.StartType;
import app.model.Topic;

/**
 * What TopicActivity opens: the topic, and how the screen was started.
 */
public final class TopicBundle implements Serializable {
    public Topic topic;
    public StartType startType;
}
