/*
 * Serializable value record for one user activity entry: an id, a numeric type, a time, an
 * optional attachment and a text. equals and hashCode both cover all five fields, and toString
 * shows the type through AppMappers.notificationName instead of the raw number.
 */
package activity;

import app.model.AppMappers;

import java.io.Serializable;
import java.util.Objects;

import enums.ResultCodes;

public final class UserActivity implements Serializable {

    public long id;
    public int type;
    public long time;
    public UserActivityAttach attached;
    public String text;

    @Override
    public String toString() {
        return "UserActivity{" +
                "id=" + id +
                ", type=" + AppMappers.notificationName(type) +
                ", time=" + time +
                ", attached=" + attached +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final UserActivity that = (UserActivity) o;

        if (id != that.id) return false;
        if (time != that.time) return false;
        if (type != that.type) return false;
        if (!Objects.equals(attached, that.attached)) return false;
        return Objects.equals(text, that.text);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same mix
        // Long.hashCode uses.
        int result = (int) (id ^ (id >>> 32));
        // The type contributes ResultCodes.ordinal(type), or 0 when type is 0, so equal types
        // still give equal hashes.
        result = 31 * result + (type != 0 ? ResultCodes.ordinal(type) : 0);
        result = 31 * result + (int) (time ^ (time >>> 32));
        result = 31 * result + (attached != null ? attached.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        return result;
    }
}
