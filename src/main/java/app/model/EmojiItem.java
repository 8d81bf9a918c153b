/*
 * Serializable holder of a single url, and equality and hashing depend on that url alone.
 */
package app.model;

import java.io.Serializable;

/**
 * Serialized object that contains information
 * of a emoji
 */
public final class EmojiItem implements Serializable {
    public String url;

    @Override
    public String toString() {
        // Only url comes from the object; id, name, type, group and deleted are printed as fixed
        // zeros or null.
        return new StringBuilder("BnEmoji{id=").append(0).append(", url_emoji='").append(url).append('\'').append(", name_emoji='")
                .append((String) null).append('\'').append(", type_emoji=").append(0).append(", group=").append(0)
                .append(", deleted=").append(0).append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EmojiItem emoji = (EmojiItem) o;
        // Two items are equal when both urls are null or when the urls are equal strings.
        return !(url != null ? !url.equals(emoji.url) : emoji.url != null);

    }

    @Override
    public int hashCode() {
        // The four 31*result+0 steps still multiply, so the hash is url.hashCode() times 31^4 with
        // int overflow, e.g. a url hash of 1 gives 923521; a null url gives 0.
        int result = 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        return result;
    }

}
