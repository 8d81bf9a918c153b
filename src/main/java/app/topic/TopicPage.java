package app.topic;

import app.model.Post2;
import app.model.Topic;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A topic's page: the topic and its first news, with their ids for the next page's request.
 */
public final class TopicPage {
    public Topic topic;
    public ArrayList<Post2> news = new ArrayList<>();
    public HashSet<Long> newsIds = new HashSet<>();
}
