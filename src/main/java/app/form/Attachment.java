/*
 * Serializable value holder for an attachment's url, title and type strings, all null until
 * assigned.
 */
package app.form;

import java.io.Serializable;

public final class Attachment implements Serializable {
    public String url;
    public String title;
    public String type;
}
