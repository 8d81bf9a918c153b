/*
 * A mutable, serializable record of a source or user account, with profile text, flags and
 * counters as public fields. toString names the type through ShareTypeNames.getTypeName and always
 * prints iBlockedHim as false, since the class has no such field. equals compares only id,
 * verified, lastConnect, followed, type and userName. hashCode mixes type, id, fullName, photo,
 * userName, lastConnect and followed.
 */
package app.model2;

import java.util.Objects;

import app.constants.ConstantsList;

public final class UserSource implements java.io.Serializable {

    public int type;
    public int id;
    public String fullName;
    public String photo;
    public String userName;
    public String publicKey;
    public String background;
    public boolean verified;
    public boolean notInterested;
    public boolean blocked;
    public int lastConnect;
    public int reputation;
    public boolean followed = false;
    public int posts;
    public int reads;
    public int followers;
    public int partnership;

    public UserSource() {
    }

    @Override
    public final String toString() {
        return "UserSource{" +
                "id=" + this.id +
                ", fullName='" + this.fullName + '\'' +
                ", photo='" + this.photo + '\'' +
                ", userName='" + this.userName + '\'' +
                ", publicKey='" + this.publicKey + '\'' +
                ", background='" + this.background + '\'' +
                ", isVerified=" + this.verified +
                ", iBlockedHim=" + false +
                ", notInterested=" + this.notInterested +
                ", blocked=" + this.blocked +
                ", lastConnect=" + this.lastConnect +
                ", reputation=" + this.reputation +
                ", isFollowed=" + this.followed +
                ", posts=" + this.posts +
                ", reads=" + this.reads +
                ", followers=" + this.followers +
                ", type=" + ShareTypeNames.getTypeName(this.type) +
                ", partnership=" + this.partnership +
                '}';
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || UserSource.class != o.getClass()) return false;
        final UserSource that = (UserSource) o;
        // The int and boolean checks run before the string comparison. fullName, photo, the counts
        // and the other flags do not affect equality.
        if (this.id != that.id) return false;
        if (this.verified != that.verified) return false;
        if (this.lastConnect != that.lastConnect) return false;
        if (this.followed != that.followed) return false;
        if (this.type != that.type) return false;
        return Objects.equals(this.userName, that.userName);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running result by 31 and adds one field's hash. With type 0, id
        // 5, null strings, lastConnect 0 and followed false, the result goes 0, 5, 155, 4805,
        // 148955, 4617605, 143145755.
        int result = 0;
        // a type of 0 means no type
        result = 31 * result + (this.type != 0 ? ConstantsList.hashOf(this.type) : 0);
        result = 31 * result + this.id;
        result = 31 * result + (this.fullName != null ? this.fullName.hashCode() : 0);
        result = 31 * result + (this.photo != null ? this.photo.hashCode() : 0);
        result = 31 * result + (this.userName != null ? this.userName.hashCode() : 0);
        result = 31 * result + this.lastConnect;
        result = 31 * result + (this.followed ? 1 : 0);
        return result;
    }
}
