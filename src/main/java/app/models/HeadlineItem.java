/*
 * Serializable headline entry that pairs a post with a name, an icon and a style code. toString
 * prints the style through Converters.viewTypeName, so a style outside 1 to 6 shows as the text
 * null.
 */
package app.models;

import app.model.Post2;

import java.io.Serializable;

public final class HeadlineItem implements Serializable {
    public Post2 news;
    public String name;
    public String icon;
    public int style;

    @Override
    public final String
    toString() {
        final StringBuilder builder =
                new StringBuilder(
                        "HeadlineItem{" + "news=" );
        builder.append(news);
        builder.append(", name='" );
        builder.append(name).append('\'').append(", icon='" );
        builder.append(icon).append('\'').append(", style=" );
        builder.append(Converters.viewTypeName(style));
        builder.append('}');

        return builder.toString();
    }
}
