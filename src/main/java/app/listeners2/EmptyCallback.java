package app.listeners2;

import app.feed5.TopicAdapter;

/**
 * For places that need a SelectionListener where selection changes need no reaction.
 */
public final class EmptyCallback implements TopicAdapter.SelectionListener {
    @Override
    public final void onSelectionChanged() {
        // Nothing to do when the selection changes.
    }

}
