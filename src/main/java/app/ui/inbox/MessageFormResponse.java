/*
 * Serializable response carrying the id of a sent message; toString always prints msg and photo as
 * null because neither is stored.
 */
package app.ui.inbox;

import java.io.Serializable;

public final class MessageFormResponse implements Serializable {
    public long id;

    public MessageFormResponse(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MassageFormResponse{" +
                "id=" + id +
                ", msg='" + null + '\'' +
                ", photo='" + null + '\'' +
                '}';
    }
}
