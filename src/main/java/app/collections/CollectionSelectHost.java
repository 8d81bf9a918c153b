/*
 * Gives CollectionSelectAdapter the CollectionsFormFragment whose post and callback it uses when a
 * collection is picked.
 */
package app.collections;

public final class CollectionSelectHost implements CollectionSelectAdapter.SelectionHost {
    public final CollectionsFormFragment fragment;

    public CollectionSelectHost(CollectionsFormFragment collectionsFormFragment) {
        fragment = collectionsFormFragment;
    }
}
