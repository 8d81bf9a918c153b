package app.topic;

import app.model2.Topic;
import app.model2.Post;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A topic's page: the topic and its first news, with their ids for the next page's request.
 */
public final class TopicProfile {
    public Topic topic;
    public ArrayList<Post> news = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
}
