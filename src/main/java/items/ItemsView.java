package items;

import java.util.List;

/**
 * A view that shows a list of items handed to it.
 */
public interface ItemsView {

    interface Listener {
        void onItemsLoaded(List items);
    }
}
