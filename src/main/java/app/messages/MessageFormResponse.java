/*
 * Serializable response holding a single long id, which is set through the constructor and
 * included by toString.
 */
package app.messages;

import java.io.Serializable;

public final class MessageFormResponse implements Serializable {
    public long id;

    public MessageFormResponse(long id) {
        this.id = id;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MassageFormResponse{id=");
        sb.append(this.id);
        sb.append(", msg='");
        sb.append((String) null);
        sb.append('\'');
        sb.append(", photo='");
        sb.append((String) null);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
