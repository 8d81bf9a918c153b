/*
 * Serializable follow suggestion holding an optional user profile, a header, a type and a view
 * type. toString prints the type through AppMappers.kindName and leaves viewType out.
 */
package app.model;

import java.io.Serializable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class UserToFollow implements Serializable {

    @Nullable
    public UserSource user;
    public Header header;
    public int type;
    public int viewType;

    @NonNull
    @Override
    public String toString() {
        return "UserToFollow{" + "user=" + user + ", header=" + header + ", type=" + AppMappers.kindName(type) + '}';
    }
}
