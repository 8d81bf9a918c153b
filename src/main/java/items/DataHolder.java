package items;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items that a Dispatcher hands to an ItemsView.Listener.
 */
public class DataHolder {
    public final List items = new ArrayList();
}
