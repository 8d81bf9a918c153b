/*
 * Serializable list of follow suggestions plus two lists of integer ids, all created empty by the
 * constructor so none starts null.
 */
package app.model2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class UserToFollowList implements Serializable {
    
    public List<UserToFollow> users;
    public List<Integer> ids;
    public List<Integer> otherIds;

    public UserToFollowList() {
        users = new ArrayList<>();
        ids = new ArrayList<>();
        otherIds = new ArrayList<>();
    }
}
