package users;

import app.model2.User;

/**
 * The id stored with a cached post or comment for its author; 0 when there is no author.
 */
public final class UserIdHelper {

    private UserIdHelper() {
    }

    public static long getUserId(User user) {
        return user == null ? 0L : user.userId;
    }
}
