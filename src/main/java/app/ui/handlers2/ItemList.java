package app.ui.handlers2;

import app.model.UserState;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a list of items.
 */
public final class ItemList implements Serializable {
    /**
     * Mutable and may be null. The list object itself must be serializable for this holder to
     * serialize.
     */
    public List<UserState> items;
}
