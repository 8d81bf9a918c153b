/*
 * Serializable emoji identified only by its url: equals and hashCode both depend on url alone, so
 * two emojis with the same url, or both with a null url, are equal and hash alike.
 */
package app.model2;

import java.io.Serializable;
import java.util.Objects;

public final class Emoji extends Object implements Serializable {
    
    public String url;

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        // The header and the id, name_emoji, type_emoji, group and deleted entries are fixed text;
        // only url comes from this object.
        builder.append("BnEmoji{");
        builder.append("id=").append(0);
        builder.append(", url_emoji='").append(url).append('\'');
        builder.append(", name_emoji='").append((String) null).append('\'');
        builder.append(", type_emoji=").append(0);
        builder.append(", group=").append(0);
        builder.append(", deleted=").append(0);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Emoji emoji = (Emoji) obj;
        final boolean result;
        if (Objects.equals(url, emoji.url)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        int i;
        if (url != null) {
            i = url.hashCode();
        } else {
            i = 0;
        }
        // The additions of zero change nothing, so this is the url's hash times 31^4 with int
        // overflow, or 0 for a null url.
        return ((((((i + 0) * 31 + 0) * 31) + 0) * 31) + 0) * 31;
    }
}
