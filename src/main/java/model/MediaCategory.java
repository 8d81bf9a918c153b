package model;

/** Panel kinds of the posting screen's emoji panel (2 GIFs, 1 big emojis, 3 stickers). */
public final class MediaCategory {
    private MediaCategory() {
    }

    /** The type that get_stickers.php takes for a panel's index: the index itself. */
    public static int fromIndex(int index) {
        return index;
    }
}
