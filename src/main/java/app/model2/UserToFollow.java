/*
 * Serializable follow suggestion that pairs a user source with a header and a share type code.
 */
package app.model2;

import java.io.Serializable;

public final class UserToFollow implements Serializable {
    
    public UserSource user;
    public app.model.Header header;
    public int type;

    public UserToFollow() {

    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("UserToFollow{");
        builder.append("user=").append(user);
        builder.append(", header=").append(header);
        // type is printed through ShareTypeNames, so 2 shows USER and unknown codes show null.
        builder.append(", type=").append(ShareTypeNames.getTypeName(type));
        builder.append('}');
        return builder.toString();
    }
}
