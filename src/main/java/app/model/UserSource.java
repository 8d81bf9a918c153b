/*
 * Serializable user profile holding identity strings, flags and counters, each a public mutable
 * field. toString prints every field, along with an iBlockedHim entry that is always false, and
 * renders type through AppMappers.kindName. Equality compares id, verification, lastConnect,
 * follow state, type and userName.
 */
package app.model;

import java.io.Serializable;
import java.util.Objects;

import androidx.annotation.NonNull;

import util.ResultCodes;

public final class UserSource implements Serializable {

    public int id;
    public String fullName;
    public String photo;
    public String userName;
    public String publicKey;
    public String background;
    public boolean isVerified;
    public boolean notInterested;
    public boolean blocked;
    public int lastConnect;
    public int reputation;
    /**
     * Set to false explicitly; the other flags and counters take the Java defaults of false and 0.
     */
    public boolean isFollowed = false;
    public int posts;
    public int reads;
    public int followers;
    public int type;
    public int partnership;
    public String link;

    @NonNull
    @Override
    public String toString() {
        return "UserSource{" + "id=" + id + ", fullName='" + fullName + '\'' + ", photo='" + photo + '\'' + ", userName='" + userName + '\'' + ", publicKey='" + publicKey + '\'' + ", background='" + background + '\'' + ", isVerified=" + isVerified + ", iBlockedHim=" + false + ", notInterested=" + notInterested + ", blocked=" + blocked + ", lastConnect=" + lastConnect + ", reputation=" + reputation + ", isFollowed=" + isFollowed + ", posts=" + posts + ", reads=" + reads + ", followers=" + followers + ", type=" + AppMappers.kindName(type) + ", partnership=" + partnership + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || UserSource.class != o.getClass()) return false;
        UserSource that = (UserSource) o;
        // Counters, reputation and the blocked and notInterested flags are not compared, so
        // profiles that differ only in those fields are equal.
        return id == that.id && isVerified == that.isVerified && lastConnect == that.lastConnect && isFollowed == that.isFollowed && type == that.type && Objects.equals(userName, that.userName);
    }

    @Override
    public int hashCode() {
        // A type of 0 adds 0 without calling ResultCodes.ordinal, and any other type is passed to
        // it. Each later field is then folded in by multiplying by 31 and adding.
        int result = type != 0 ? ResultCodes.ordinal(type) : 0;
        result = 31 * result + id;
        result = 31 * result + (fullName != null ? fullName.hashCode() : 0);
        result = 31 * result + (photo != null ? photo.hashCode() : 0);
        result = 31 * result + (userName != null ? userName.hashCode() : 0);
        result = 31 * result + lastConnect;
        result = 31 * result + (isFollowed ? 1 : 0);
        return result;
    }
}
