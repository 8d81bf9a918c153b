package app.core;

/** Whether a topic is followed, under the name that the for-you topic rows use; see {@link TopicStore}. */
public final class FollowState {
    private FollowState() {
    }

    public static boolean isFollowed(int topicId, int edition) {
        return TopicStore.isFollowed(topicId, edition);
    }
}
