package app.comment2;

import java.io.Serializable;

/**
 * What the server answers for a saved comment: its new id and the address of its photo or GIF.
 */
public final class UploadedComment implements Serializable {
    public long commentId;
    public String image = "";
}
