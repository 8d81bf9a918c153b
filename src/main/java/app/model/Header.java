/*
 * Serializable title and subtitle pair, set once by the constructor and kept as public mutable
 * fields.
 */
package app.model;

import java.io.Serializable;

public final class Header implements Serializable {

    public String title;
    public String subtitle;

    public Header(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
