/*
 * Serializable record of an id, type, message and flag. The four-argument constructor takes them
 * in type, message, id, flag order, and toString leaves the flag out.
 */
package app.model;

import java.io.Serializable;

public final class PostWhy implements Serializable {

    public int id;
    public int type;
    public String message;
    public boolean flag;

    public PostWhy(int type, String message, int id, boolean flag) {
        this.type = type;
        this.message = message;
        this.id = id;
        this.flag = flag;
    }

    public PostWhy() {
    }

    @Override
    public String toString() {
        return new StringBuilder("PostWhy{id=").append(id).append(", type=").append(type)
                .append(", message='").append(message).append('\'').append('}').toString();
    }
}
