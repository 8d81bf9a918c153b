/*
 * Serializable link card with a title, image, url and domain. It is built either empty or with all
 * four values at once, and it prints each value quoted.
 */
package app.model;

import java.io.Serializable;

import androidx.annotation.NonNull;

public final class PostLink implements Serializable {
    private static final long serialVersionUID = -824715888782676174L;

    public String title;
    public String image;
    public String url;
    public String domain;

    /**
     * Leaves all four fields null until they are assigned.
     */
    public PostLink() {
    }

    public PostLink(String title, String image, String url, String domain) {
        this.title = title;
        this.image = image;
        this.url = url;
        this.domain = domain;
    }

    @NonNull
    @Override
    public String toString() {
        return "PostLink{" + "title='" + title + '\'' + ", image='" + image + '\'' + ", url='" + url + '\'' + ", domain='" + domain + '\'' + '}';
    }
}
