/*
 * Serializable link preview. Image, title and url start as empty strings while description, domain
 * and favicon start null, so toString can print the word null for those three.
 */
package app.model2;

import java.io.Serializable;

public final class LinkPreview implements Serializable {
    public String description;
    public String domain;

    public String favicon;
    public String image = "";
    public String title = "";
    public String url = "";

    @Override
    public String toString() {
        return "LinkPreview{" +
                "img='" + image + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + description + '\'' +
                ", domain='" + domain + '\'' +
                ", favicon='" + favicon + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
