/*
 * Serializable link preview. title, description and url start as empty strings, while image,
 * domain and favicon start null until assigned. toString prints all six values quoted.
 */
package app.model;

import java.io.Serializable;

import androidx.annotation.NonNull;

public final class LinkPreview implements Serializable {

    public String title = "";
    public String description = "";
    public String image;
    public String domain;
    public String favicon;

    public String url = "";

    @NonNull
    @Override
    public String toString() {
        return "LinkPreview{" + "img='" + title + '\'' + ", title='" + description + '\'' + ", desc='" + image + '\'' + ", domain='" + domain + '\'' + ", favicon='" + favicon + '\'' + ", url='" + url + '\'' + '}';
    }
}
