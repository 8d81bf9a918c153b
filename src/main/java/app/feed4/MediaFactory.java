package app.feed4;

/**
 * Topic click listener for the topic suggestion lists; a click needs no further action here.
 */
public final class MediaFactory implements TopicSuggestionAdapter.TopicClickListener {
    public final int type;

    public MediaFactory(int type) {
        this.type = type;
    }

    @Override // app.feed4.TopicSuggestionAdapter.TopicClickListener
    public final void onTopicClick() {
        int viewType = FeedAdapter.TopicsHolder.viewType;
    }
}
