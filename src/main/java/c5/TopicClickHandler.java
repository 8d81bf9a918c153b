package c5;

import com.eltelor.presentation.settings.topics.TopicAdapter;

/**
 * Click listener handed to the followed-topics adapter of the settings; the toggles themselves
 * run in the rows' click listeners.
 */
public final class TopicClickHandler implements TopicAdapter.TopicClickListener {
    public final int kind;

    public TopicClickHandler(int kind) {
        this.kind = kind;
    }
}
