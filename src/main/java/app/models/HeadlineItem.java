package app.models;

import android.support.v4.media.d_2;

import com.facebook.internal.d0_2;

import app.model.Post2;

import java.io.Serializable;

public final class HeadlineItem implements Serializable {
    public Post2 news;
    public String name;
    public String icon;
    public int style;

    /**
     * style is printed through Converters.viewTypeName, so a style outside 1 to 6 prints as the
     * text null.
     */
    @Override
    public final String
    toString() {
        final StringBuilder builder =
                d_2.j(
                        "HeadlineItem{" + "news=" );
        builder.append(news);
        builder.append(", name='" );
        d0_2.h(builder, name, '\'', ", icon='" );
        d0_2.h(builder, icon, '\'', ", style=" );
        builder.append(Converters.viewTypeName(style));
        builder.append('}');

        return builder.toString();
    }
}
