package app.comment;

import app.model.Comment;
import app.model.StartType;
import app.model.User;

import java.io.Serializable;
import java.util.ArrayList;

public final class CommentBundle implements Serializable {
    public Comment comment;
    /**
     * Stays -1 until a position is assigned.
     */
    public int currentPosition = -1;
    public StartType navigationStartType = StartType.START;
    public int navigationLoadType = 1;
    public boolean editable;
    public boolean dirty;
    public ArrayList<User> userToMention = new ArrayList<>();

    @Override
    public String toString() {
        // navigationLoadType is printed through b_2.f rather than as the raw int; editable and
        // dirty are left out.
        return "CommentBundle{" +
                "comment=" + comment +
                ", currentPosition=" + currentPosition +
                ", navigationStartType=" + navigationStartType +
                ", navigationLoadType=" + navigationLoadType +
                ", userToMention=" + userToMention +
                '}';
    }
}
