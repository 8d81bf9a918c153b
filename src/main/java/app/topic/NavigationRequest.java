package app.topic;

import java.io.Serializable;

import app.model2.LaunchMode;
import app.model2.Topic;

/**
 * What TopicActivity opens when the model2 screens open a topic: the topic, and how the screen
 * was started.
 */
public final class NavigationRequest implements Serializable {
    public Topic topic;
    public LaunchMode launchMode;
}
