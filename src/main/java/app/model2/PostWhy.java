/*
 * Serializable reason attached to a post: a type, a message, an id and a flag, built either empty
 * or all at once.
 */
package app.model2;

import java.io.Serializable;

public final class PostWhy implements Serializable {
    
    public int id = 0;
    public int type = 0;
    public String message;
    public boolean flag = false;

    public PostWhy() {

    }

    /**
     * Argument order differs from field order: type comes first, then message, then id, then flag.
     */
    public PostWhy(int i, String s, int i2, boolean flag1) {
        type = i;
        message = s;
        id = i2;
        flag = flag1;
    }

    /**
     * The backend's "why" type for a reason code (1 to 7): the same number.
     */
    public static int toCode(int type) {
        return type;
    }

    @Override
    public final String toString() {
        // flag is not printed.
        final StringBuilder builder = new StringBuilder();
        builder.append("PostWhy{");
        builder.append("id=").append(id);
        builder.append(", type=").append(type);
        builder.append(", message='").append(message).append('\'');
        builder.append('}');
        return builder.toString();
    }
}
