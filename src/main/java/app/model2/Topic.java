/*
 * Serializable topic record carrying a selection flag, sources, ordering and edition. Equality and
 * hashing both lead with topicId and fold in type, ordre and edition.
 */
package app.model2;

import app.enums.ConstantsList;

import java.io.Serializable;
import java.util.ArrayList;

public final class Topic implements Serializable {

    public static final long serialVersionUID = 455637L;

    public int topicId;
    public int type;
    public int edition;
    /** The topic a sub topic or cloud topic was listed under. */
    public int parentId;
    public int ordre;
    public boolean selected = false;
    public ArrayList<Object> sources = new ArrayList<>();

    public int score = 0;
    public boolean isInterested;

    public String title;
    public String photo = "";

    /**
     * Only topicId, selected, sources, title and type come from the object; the other entries
     * print fixed literals.
     */
    @Override
    public String toString() {
        return "Topic{" +
                "id=" + topicId +
                ", edition=" + 0 +
                ", ordre=" + 0 +
                ", local=" + 0 +
                ", selected=" + selected +
                ", sources=" + sources +
                ", score=" + 0 +
                ", interest=" + false +
                ", title='" + title + '\'' +
                ", photo='" + null + '\'' +
                ", cover='" + null + '\'' +
                ", nbrnews=" + 0 +
                ", type=" + type +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Topic topic = (Topic) o;

        if (topicId != topic.topicId) {
            return false;
        }
        // Selected is part of equality, so the same topic before and after selection compares
        // unequal, which matters for list lookups by equals.
        if (selected != topic.selected) {
            return false;
        }
        if (type != topic.type) {
            return false;
        }
        if (ordre != topic.ordre) {
            return false;
        }

        return edition == topic.edition;
    }

    /**
     * A 31-based fold over topicId, selected, sources, title, type, edition and ordre; each fixed
     * 0 step still multiplies the running value by 31.
     */
    @Override
    public int hashCode() {
        int result = topicId;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (selected ? 1 : 0);
        result = 31 * result + (sources != null ? sources.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + type;
        // An edition of 0 contributes 0; any other edition contributes
        // ConstantsList.hashOf(edition) instead of the raw number.
        result = 31 * result + (edition != 0 ? ConstantsList.hashOf(edition) : 0);
        result = 31 * result + ordre;
        return result;
    }
}
