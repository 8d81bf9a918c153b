/*
 * Attachment for a UserActivity that carries either a Post2 or a User: each constructor sets one
 * field and leaves the other null, though both fields stay public and writable. equals and
 * hashCode treat null on either side as an ordinary value.
 */
package activity;

import app.model.Post2;
import app.model.User;

import java.io.Serializable;
import java.util.Objects;

public final class UserActivityAttach implements Serializable {
    public Post2 post;
    public User user;

    @Override
    public String toString() {
        return "UserActivityAttach{" +
                "post=" + post +
                ", user=" + user +
                '}';
    }

    public UserActivityAttach(User user) {
        this.user = user;
    }

    public UserActivityAttach(Post2 post) {
        this.post = post;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final UserActivityAttach that = (UserActivityAttach) o;

        if (!Objects.equals(post, that.post)) return false;
        return Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so an attachment holding only a user hashes to the user's
        // hash alone.
        int result = (post != null ? post.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }
}
