/*
 * Serializable poll answer created from its id, with text that starts empty, a vote count, a
 * selected flag, and a toString that shows only id and text.
 */
package app.form;

import java.io.Serializable;

public final class PollAnswer implements Serializable {
    public int id;
    public String answer = "";
    public int votes;
    public boolean selected;

    public PollAnswer(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "PollAnswer{" +
                "id=" + id +
                ", answer='" + answer + '\'' +
                '}';
    }
}
